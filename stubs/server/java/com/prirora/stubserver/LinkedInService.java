// The replacement for LinkedIn's OAuth 1.0a sign-in and profile API, answering linkedin-j at /linkedin/ (one member signed in).
package com.prirora.stubserver;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * POST uas/oauth/requestToken, GET uas/oauth/authorize (the page the browser shows; its link goes back to the
 * app's callback with a verifier), POST uas/oauth/accessToken, GET v1/people/~ (the member's profile, XML).
 * Tokens travel in the OAuth Authorization header, as linkedin-j (signpost) sends them; signatures are not checked.
 */
final class LinkedInService {
	private static final Pattern HEADER_PARAM = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	/** The member signed in to LinkedIn in the browser; the same member always gets the same access token. */
	private static final String MEMBER_ID = "Lk4f2aA9", ACCESS_TOKEN = "li-at-" + MEMBER_ID;

	/** Request token -> callback URL, and request token -> verifier once the page was shown. */
	private final Map<String, String> callbacks = new HashMap<String, String>();
	private final Map<String, String> verifiers = new HashMap<String, String>();

	/** A reply: HTTP status, content type, body. */
	static final class Reply {
		final int code;
		final String type;
		final String body;

		Reply(int code, String type, String body) {
			this.code = code;
			this.type = type;
			this.body = body;
		}
	}

	/** path below /linkedin/, query of the URL, the Authorization header, base = server URL for the picture. */
	Reply call(String path, String query, String authorization, String base) {
		Map<String, String> oauth = oauthParams(authorization);
		if (path.equals("uas/oauth/requestToken")) {
			// Only checks that a consumer key is present and accepts any value, unlike LinkedIn,
			// which rejects a consumer key that no registered application owns.
			if (oauth.get("oauth_consumer_key") == null || oauth.get("oauth_callback") == null) {
				return form(400, "oauth_problem=parameter_absent");
			}
			String token = UUID.randomUUID().toString();
			callbacks.put(token, oauth.get("oauth_callback"));
			return form(200, "oauth_token=" + token + "&oauth_token_secret=" + UUID.randomUUID()
					+ "&oauth_callback_confirmed=true&oauth_expires_in=599");
		}
		if (path.equals("uas/oauth/authorize")) {
			String token = query == null ? null : query.replaceAll("^(.*&)?oauth_token=([^&]*).*$", "$2");
			if (token == null || !callbacks.containsKey(token)) {
				return new Reply(404, "text/html; charset=UTF-8", "<p>授权请求已失效</p>");
			}
			String verifier = String.valueOf(10000 + (token.hashCode() & 0x7fff));
			verifiers.put(token, verifier);
			String back = callbacks.get(token) + "?oauth_token=" + encode(token) + "&oauth_verifier=" + verifier;
			return new Reply(200, "text/html; charset=UTF-8", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>"
					+ "<p>示例应用请求访问您的 LinkedIn 基本资料。</p><a id=\"allow\" href=\"" + back + "\">允许访问</a></body></html>");
		}
		if (path.equals("uas/oauth/accessToken")) {
			String token = oauth.get("oauth_token");
			String verifier = token == null ? null : verifiers.remove(token);
			if (verifier == null || !verifier.equals(oauth.get("oauth_verifier"))) {
				return form(401, "oauth_problem=permission_denied");
			}
			callbacks.remove(token);
			return form(200, "oauth_token=" + ACCESS_TOKEN + "&oauth_token_secret=" + UUID.randomUUID() + "&oauth_expires_in=5183999");
		}
		// Any path starting with v1/people/~, including one with a field selector, gets the same
		// fixed set of fields here, unlike LinkedIn, which returns just the fields that a selector
		// names.
		if (path.startsWith("v1/people/~")) {
			if (!ACCESS_TOKEN.equals(oauth.get("oauth_token"))) {
				return new Reply(401, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><error><status>401</status>"
						+ "<timestamp>" + System.currentTimeMillis() + "</timestamp><error-code>0</error-code><message>Invalid access token.</message></error>");
			}
			return new Reply(200, "text/xml; charset=UTF-8", "<?xml version=\"1.0\" encoding=\"UTF-8\"?><person><id>" + MEMBER_ID
					+ "</id><first-name>Lei</first-name><last-name>Li</last-name><headline>Engineer</headline><picture-url>"
					+ base + "files/img/avatar.png</picture-url></person>");
		}
		return new Reply(404, "text/plain; charset=UTF-8", "not found");
	}

	private static Reply form(int code, String body) {
		return new Reply(code, "application/x-www-form-urlencoded", body);
	}

	private static Map<String, String> oauthParams(String authorization) {
		Map<String, String> out = new HashMap<String, String>();
		Matcher m = HEADER_PARAM.matcher(authorization == null ? "" : authorization);
		while (m.find()) {
			try {
				out.put(m.group(1), URLDecoder.decode(m.group(2), "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				throw new IllegalStateException(e);
			}
		}
		return out;
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
