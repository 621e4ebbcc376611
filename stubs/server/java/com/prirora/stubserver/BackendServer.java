// The replacement for the app's backend: an HTTP server on this machine (tests start it in their JVM; main runs it alone).
package com.prirora.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prirora.util.AES;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * POST / takes AES.encrypt(params JSON), the function named by "method", and answers AES.encrypt(reply JSON).
 * GET /files/... serves images and audio; GET /work/ID, /banner/ID, /news/ID serve plain HTML pages;
 * POST /work/ID/submit is the work page's form. /linkedin/... stands in for LinkedIn (LinkedInService).
 */
public final class BackendServer implements HttpHandler {
	public static final int PORT = 18080;
	/** The running server of this JVM, kept where another class loader (another Robolectric sandbox) sees it too. */
	private static final String RUNNING = "com.prirora.stubserver.running";
	private static BackendServer running;

	private final HttpServer http;
	private BackendCalls calls = new BackendCalls();
	private LinkedInService linkedIn = new LinkedInService();

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(port), 0);
		http.createContext("/", this);
		http.start();
	}

	/** Starts the server in this JVM and returns once it listens; returns the running one if already started. */
	public static synchronized BackendServer start(int port) {
		if (running != null) {
			return running;
		}
		Object other = System.getProperties().get(RUNNING);
		if (other != null) {
			try {
				other.getClass().getMethod("stop").invoke(other);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		}
		try {
			running = new BackendServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException("backend cannot listen on port " + port, e);
		}
		System.getProperties().put(RUNNING, running);
		System.out.println("[backend] listening on http://localhost:" + port + "/");
		return running;
	}

	public void stop() {
		synchronized (BackendServer.class) {
			http.stop(0);
			System.getProperties().remove(RUNNING);
			if (running == this) {
				running = null;
			}
		}
	}

	/** The last SMS code sent to this phone (the outbox standing in for the SMS gateway), or null. */
	public synchronized String lastSmsCode(String phone) {
		return calls.outbox.get(phone);
	}

	/** Back to the seed data: drops every change, sent code and upload. */
	public synchronized void reset() {
		calls = new BackendCalls();
		linkedIn = new LinkedInService();
	}

	public static void main(String[] args) {
		start(args.length > 0 ? Integer.parseInt(args[0]) : PORT);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath().replaceAll("/+", "/");
			String host = exchange.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null ? "localhost:" + http.getAddress().getPort() : host) + "/";
			boolean post = "POST".equals(exchange.getRequestMethod());
			String body = new String(BackendCalls.readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
			if (post && path.equals("/")) {
				String params = AES.decrypt(body.trim());
				JSONObject reply;
				synchronized (this) {
					reply = params == null ? new JSONObject().fluentPut("status", "0").fluentPut("msg", "请求无法解密")
							: calls.call(JSON.parseObject(params), base);
				}
				send(exchange, 200, "text/plain; charset=UTF-8", AES.encrypt(reply.toJSONString()).getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (post && path.matches("/work/\\d+/submit")) {
				boolean done;
				synchronized (this) {
					done = calls.submitWork(path.split("/")[2]);
				}
				String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body><p>" + (done ? "任务已提交，等待审核。" : "该任务无法提交。")
						+ "</p><button onclick=\"androidApp.back()\">返回</button></body></html>";
				send(exchange, 200, "text/html; charset=UTF-8", page.getBytes(StandardCharsets.UTF_8));
				return;
			}
			if (path.startsWith("/linkedin/")) {
				LinkedInService.Reply reply;
				synchronized (this) {
					reply = linkedIn.call(path.substring("/linkedin/".length()), exchange.getRequestURI().getRawQuery(),
							exchange.getRequestHeaders().getFirst("Authorization"), base);
				}
				send(exchange, reply.code, reply.type, reply.body.getBytes(StandardCharsets.UTF_8));
				return;
			}
			byte[] file = null;
			String type = "text/html; charset=UTF-8";
			synchronized (this) {
				if (path.startsWith("/files/")) {
					file = calls.file(path.substring("/files/".length()));
					type = path.endsWith(".png") ? "image/png" : path.endsWith(".wav") ? "audio/wav" : "image/jpeg";
				} else {
					String page = calls.page(path.substring(1));
					file = page == null ? null : page.getBytes(StandardCharsets.UTF_8);
				}
			}
			if (file == null) {
				send(exchange, 404, "text/plain; charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
			} else {
				send(exchange, 200, type, file);
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
