// The replacement for the app's backend: the functions the app calls, worked out from the data held in memory.
package com.prirora.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.prirora.util.MD5;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class BackendCalls {
	private static final String TIME = "yyyy-MM-dd HH:mm";

	private final JSONObject data;
	/** Last SMS code per phone: the outbox standing in for the SMS gateway. */
	final Map<String, String> outbox = new HashMap<String, String>();
	/** Files made at run time (uploaded avatars, the generated audio), by path under files/. */
	final Map<String, byte[]> madeFiles = new HashMap<String, byte[]>();
	private final Random random = new Random();
	private String base;

	BackendCalls() {
		data = JSON.parseObject(new String(resource("seed.json"), StandardCharsets.UTF_8));
		for (JSONObject skill : list("skills")) {
			for (Object q : skill.getJSONArray("questions")) {
				if (((JSONObject) q).getIntValue("appendtype") == 2) {
					madeFiles.put(((JSONObject) q).getString("append"), tone());
				}
			}
		}
	}

	/** Answers one call; base is the server URL the request came to. */
	JSONObject call(JSONObject p, String base) {
		this.base = base;
		String method = p.getString("method");
		switch (method == null ? "" : method) {
		case "registerverifycode": case "forget_passwd_code": case "version_code": case "cmd_get_token": case "gen_verify_code":
			return smsCode(method, p.getString("tel"));
		case "register": return register(p);
		case "task_user_login": return login(p);
		case "task_need_update": return update(p);
		case "task_check_open_user": return checkOpenUser(p);
		case "version_code_v2": case "platform_bind_existing": return bindOpenUser(p);
		case "change_password": return hasPassword(user(p), p.getString("oldpwd")) ? changeUser(p, "passwd", p.getString("pwd"), "密码修改成功") : fail("原密码不正确");
		case "request_change_nickname": return changeUser(p, "nick", p.getString("nick"), "昵称修改成功");
		case "request_bind_phone": return bindPhone(p);
		case "forget_passwd_reset": return resetPassword(p);
		case "val_head_method_fkyj": return feedback(p);
		case "load_user_info": return data.getString("notice").isEmpty() ? fail("暂无公告") : ok().fluentPut("notice", data.getString("notice"));
		case "req_classify_list": return withCtx().fluentPut("classifylist", list("classifies"));
		case "req_ad_list": return banners();
		case "req_home_task": return hotTasks();
		case "req_task_attend": return claim(p, false);
		case "task_detail": return p.containsKey("classifyid") ? taskList(p) : claim(p, false);
		case "val_head_method_ddxq": return claim(p, true);
		case "give_up": return giveUp(p);
		case "cmd_query_work": return workList(p);
		case "key_type_86201": return "skillhall".equals(p.getString("name")) ? withCtx().fluentPut("mpic", data.getJSONObject("skillhall")) : fail("无此页面");
		case "key_type_86307": return withCtx().fluentPut("cskilllist", skills(p, "basic", null, "skillid"));
		case "key_type_86302": case "val_head_method_jncx":
			return withCtx().fluentPut("esklist", skills(p, "1".equals(p.getString("type")) ? "expand" : "guide", null, "id"));
		case "val_head_method_ddflb": return withCtx().fluentPut("sklist", skills(p, "basic", p.getString("classifyid"), "id"));
		case "val_head_method_yddgg": return skillDetail(p);
		case "val_head_method_yddlb": return questions(p);
		case "val_head_method_ddgg": return submitScore(p);
		case "key_type_86339": return passedCount(p);
		case "key_type_86341": return avatar(p);
		case "req_cash": return account(p);
		case "cmd_submit_to_withdraw": return withdraw(p);
		case "alipay_bind": return bindAlipay(p);
		case "trade_list": return trades(p);
		case "messages": return messages(p);
		case "messagedetail": return messageDetail(p);
		case "newslists": return news(p);
		case "sign_info": return signInfo(p);
		case "sign_in": return signIn(p);
		case "sign_claim": return claimSigns(p);
		case "share_weibo": return shareWeibo(p);
		default: return fail("未知的方法：" + method);
		}
	}

	// ---- users and codes

	private JSONObject smsCode(String method, String tel) {
		if (!isPhone(tel)) {
			return fail("手机号不正确");
		}
		JSONObject user = find("users", "tel", tel);
		if ("registerverifycode".equals(method) && user != null) {
			return fail("该手机号已注册");
		}
		if ("forget_passwd_code".equals(method) && user == null) {
			return fail("该手机号未注册");
		}
		String code = String.format("%06d", random.nextInt(1000000));
		outbox.put(tel, code);
		// Unlike a real verification-code service, this one sends no SMS: the code is only printed
		// to the server console and kept in outbox, where a tester can read it.
		System.out.println("[backend] SMS to " + tel + ": 验证码 " + code);
		return ok("验证码已发送").fluentPut("md5randcode", MD5.MD5Encode(code));
	}

	/** True when code is the last one sent to tel; a code that matches is used up. */
	private boolean codeMatches(String tel, String code) {
		if (tel == null || code == null || !code.equals(outbox.get(tel))) {
			return false;
		}
		outbox.remove(tel);
		return true;
	}

	private JSONObject register(JSONObject p) {
		String tel = p.getString("name");
		if (!isPhone(tel) || empty(p.getString("pwd"))) {
			return fail("手机号或密码不正确");
		}
		if (find("users", "tel", tel) != null) {
			return fail("该手机号已注册");
		}
		if (!codeMatches(tel, p.getString("randcode"))) {
			return fail("验证码错误");
		}
		return loggedIn(newUser(tel, p.getString("pwd"), p.getString("code")), "注册成功");
	}

	private JSONObject newUser(String tel, String passwd, String inviteCode) {
		String id = nextId("users");
		JSONObject inviter = empty(inviteCode) ? null : find("users", "inventcode", inviteCode);
		JSONObject user = new JSONObject().fluentPut("id", id).fluentPut("tel", tel).fluentPut("passwd", passwd)
				.fluentPut("nick", "用户" + tel.substring(7)).fluentPut("img", "").fluentPut("email", "")
				.fluentPut("inventcode", String.format("PR%04d", Integer.parseInt(id))).fluentPut("bond", 0)
				.fluentPut("alipay", null).fluentPut("inviter", inviter == null ? "" : inviter.getString("id"));
		data.getJSONArray("users").add(user);
		return user;
	}

	private JSONObject login(JSONObject p) {
		JSONObject user = userByPassword(p);
		return user == null ? fail("用户名或密码错误") : loggedIn(user, "登录成功");
	}

	/** The user whose phone is name and whose password (MD5) is pwd, or null. */
	private JSONObject userByPassword(JSONObject p) {
		JSONObject user = find("users", "tel", p.getString("name"));
		return hasPassword(user, p.getString("pwd")) ? user : null;
	}

	/** The user exists and its password (MD5) is pwd. */
	private static boolean hasPassword(JSONObject user, String pwd) {
		return user != null && user.getString("passwd").equalsIgnoreCase(String.valueOf(pwd));
	}

	private JSONObject loggedIn(JSONObject user, String msg) {
		JSONObject out = new JSONObject();
		for (String key : new String[] {"id", "tel", "passwd", "nick", "img", "email", "inventcode"}) {
			out.put(key, user.getString(key));
		}
		return withCtx().fluentPut("msg", msg).fluentPut("user", out);
	}

	private JSONObject update(JSONObject p) {
		JSONObject latest = data.getJSONObject("version");
		if (compareVersions(latest.getString("version"), p.getString("version")) <= 0) {
			return fail("已是最新版本").fluentPut("servicephone", latest.getString("servicephone"));
		}
		// A version older than the oldest one still served must update: enable "0".
		String enable = compareVersions(latest.getString("minversion"), p.getString("version")) > 0 ? "0" : latest.getString("enable");
		return withCtx().fluentPut("enable", enable).fluentPut("servicephone", latest.getString("servicephone"))
				.fluentPut("version", new JSONObject().fluentPut("version", latest.getString("version"))
						.fluentPut("desc", latest.getString("desc")).fluentPut("url", latest.getString("url")));
	}

	private static int compareVersions(String a, String b) {
		String[] x = String.valueOf(a).split("\\D+");
		String[] y = b == null ? new String[0] : b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int m = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
			int n = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
			if (m != n) {
				return m < n ? -1 : 1;
			}
		}
		return 0;
	}

	private JSONObject findIdentity(JSONObject p) {
		for (JSONObject identity : list("identities")) {
			if (identity.getString("type").equals(p.getString("type")) && identity.getString("access_token").equals(p.getString("access_token"))) {
				return identity;
			}
		}
		return null;
	}

	private JSONObject checkOpenUser(JSONObject p) {
		JSONObject identity = findIdentity(p);
		JSONObject user = identity == null ? null : find("users", "id", identity.getString("userid"));
		// The open platform's own profile is not reachable here, so img and nick stay empty and the app
		// falls back to what its sign-in SDK gave it.
		return user != null ? loggedIn(user, "登录成功") : fail("该账号尚未绑定").fluentPut("img", "").fluentPut("nick", "");
	}

	/** bindType "0": a new account with this phone; "1": an existing account, by its phone and password. */
	private JSONObject bindOpenUser(JSONObject p) {
		if (empty(p.getString("type")) || empty(p.getString("access_token"))) {
			return fail("缺少第三方账号信息");
		}
		JSONObject user;
		if ("1".equals(p.getString("bindType"))) {
			user = userByPassword(p);
			if (user == null) {
				return fail("用户名或密码错误");
			}
		} else {
			JSONObject registered = register(p);
			if (!"1".equals(registered.getString("status"))) {
				return registered;
			}
			user = find("users", "tel", p.getString("name"));
		}
		JSONObject identity = findIdentity(p);
		if (identity == null) {
			identity = new JSONObject().fluentPut("type", p.getString("type")).fluentPut("access_token", p.getString("access_token"));
			data.getJSONArray("identities").add(identity);
		}
		identity.put("userid", user.getString("id"));
		return loggedIn(user, "绑定成功");
	}

	private JSONObject changeUser(JSONObject p, String field, String value, String msg) {
		JSONObject user = user(p);
		if (user == null) {
			return fail("用户不存在");
		}
		if (empty(value)) {
			return fail("内容不能为空");
		}
		user.put(field, value);
		return ok(msg);
	}

	private JSONObject bindPhone(JSONObject p) {
		if (!isPhone(p.getString("tel"))) {
			return fail("手机号不正确");
		}
		JSONObject owner = find("users", "tel", p.getString("tel"));
		if (owner != null && !owner.getString("id").equals(p.getString("userid"))) {
			return fail("该手机号已被其他账号绑定");
		}
		if (!codeMatches(p.getString("tel"), p.getString("randcode"))) {
			return fail("验证码错误");
		}
		return changeUser(p, "tel", p.getString("tel"), "手机号绑定成功");
	}

	private JSONObject resetPassword(JSONObject p) {
		JSONObject user = find("users", "tel", p.getString("name"));
		if (user == null) {
			return fail("该手机号未注册");
		}
		if (empty(p.getString("pwd"))) {
			return fail("密码不能为空");
		}
		if (!codeMatches(user.getString("tel"), p.getString("randcode"))) {
			return fail("验证码错误");
		}
		user.put("passwd", p.getString("pwd"));
		return ok("密码已重置");
	}

	private JSONObject feedback(JSONObject p) {
		if (user(p) == null) {
			return fail("用户不存在");
		}
		if (empty(p.getString("content"))) {
			return fail("反馈内容不能为空");
		}
		data.getJSONArray("feedback").add(new JSONObject().fluentPut("userid", p.getString("userid"))
				.fluentPut("content", p.getString("content")).fluentPut("time", format(new Date())));
		return ok("感谢您的反馈");
	}

	private JSONObject avatar(JSONObject p) {
		JSONObject user = user(p);
		if (user == null || empty(p.getString("photo"))) {
			return fail("头像上传失败");
		}
		byte[] photo;
		try {
			photo = Base64.getMimeDecoder().decode(p.getString("photo"));
		} catch (IllegalArgumentException e) {
			return fail("头像上传失败");
		}
		String img = "img/avatar_" + user.getString("id") + "_" + (madeFiles.size() + 1) + ".jpg";
		madeFiles.put(img, photo);
		user.put("img", img);
		return withCtx().fluentPut("msg", "头像已更新").fluentPut("img", img);
	}

	// ---- catalogue, skills and tasks

	private JSONObject banners() {
		JSONArray out = new JSONArray();
		for (JSONObject banner : list("banners")) {
			out.add(new JSONObject().fluentPut("name", banner.getString("name")).fluentPut("pic", banner.getString("pic"))
					.fluentPut("url", base + "banner/" + banner.getString("id")));
		}
		return withCtx().fluentPut("bannerlist", out);
	}

	private JSONObject hotTasks() {
		JSONArray out = new JSONArray();
		for (JSONObject task : list("tasks")) {
			if ("1".equals(task.getString("hot"))) {
				out.add(new JSONObject().fluentPut("taskid", task.getString("id")).fluentPut("pic", task.getString("pic"))
						.fluentPut("urgent", task.getString("urgent")).fluentPut("longd", task.getString("longd"))
						.fluentPut("hot", task.getString("hot")).fluentPut("taskname", task.getString("name"))
						.fluentPut("describ", task.getString("describ")).fluentPut("num", String.valueOf(timesTaken(task)))
						.fluentPut("name", task.getString("company")).fluentPut("price", task.getString("price")));
			}
		}
		return withCtx().fluentPut("hotlist", out);
	}

	private int timesTaken(JSONObject task) {
		return where("works", "taskid", task.getString("id")).size();
	}

	/** The user's kept score of the skill, or null before the first test. */
	private JSONObject scoreRow(String userid, String skillid) {
		for (JSONObject score : where("scores", "skillid", skillid)) {
			if (score.getString("userid").equals(userid)) {
				return score;
			}
		}
		return null;
	}

	private int score(String userid, String skillid) {
		JSONObject row = scoreRow(userid, skillid);
		return row == null ? 0 : row.getIntValue("score");
	}

	private boolean passed(String userid, String skillid) {
		return score(userid, skillid) >= data.getIntValue("passscore");
	}

	/** Skills of one kind (basic / guide / expand), optionally of one classify, with the user's score. */
	private JSONArray skills(JSONObject p, String kind, String classifyid, String idKey) {
		JSONArray out = new JSONArray();
		for (JSONObject skill : list("skills")) {
			if (kind.equals(skill.getString("kind")) && (classifyid == null || classifyid.equals(skill.getString("classifyid")))) {
				out.add(new JSONObject().fluentPut(idKey, skill.getString("id")).fluentPut("name", skill.getString("name"))
						.fluentPut("disc", skill.getString("disc")).fluentPut("pic", skill.getString("pic"))
						.fluentPut("num", String.valueOf(where("scores", "skillid", skill.getString("id")).size()))
						.fluentPut("score", String.valueOf(score(p.getString("userid"), skill.getString("id")))));
			}
		}
		return out;
	}

	private JSONObject skillDetail(JSONObject p) {
		JSONObject skill = find("skills", "id", p.getString("skillid"));
		if (skill == null) {
			return fail("技能不存在");
		}
		// The app shows disc, cname, anum and pnum as the level, the question count and the time and status of the user's test.
		String kind = skill.getString("kind"), userid = p.getString("userid");
		JSONObject kept = scoreRow(userid, skill.getString("id"));
		return ok().fluentPut("disc", "basic".equals(kind) ? "基础" : "guide".equals(kind) ? "引导" : "拓展")
				.fluentPut("cname", String.valueOf(skill.getJSONArray("questions").size()))
				.fluentPut("anum", kept == null ? "暂无" : kept.getString("time"))
				.fluentPut("pnum", kept == null ? "未测试" : passed(userid, skill.getString("id")) ? "已通过" : "未通过")
				.fluentPut("points", skill.getJSONArray("points"));
	}

	private JSONObject questions(JSONObject p) {
		JSONObject skill = find("skills", "id", p.getString("skillid"));
		if (skill == null || user(p) == null) {
			return fail("技能或用户不存在");
		}
		String logid = nextId("answerlogs");
		data.getJSONArray("answerlogs").add(new JSONObject().fluentPut("id", logid).fluentPut("userid", p.getString("userid"))
				.fluentPut("skillid", skill.getString("id")).fluentPut("start", format(new Date())));
		return withCtx().fluentPut("answerlogid", logid).fluentPut("answerlist", skill.getJSONArray("questions"));
	}

	private JSONObject submitScore(JSONObject p) {
		JSONObject log = find("answerlogs", "id", p.getString("answerlogid"));
		if (log == null || log.containsKey("score") || !log.getString("userid").equals(p.getString("userid"))
				|| !log.getString("skillid").equals(p.getString("skillid"))) {
			return fail("答题记录不存在");
		}
		int score = p.getIntValue("score");
		log.fluentPut("score", score).fluentPut("usesecond", p.getIntValue("usesecond"));
		String userid = p.getString("userid"), skillid = p.getString("skillid");
		JSONObject kept = scoreRow(userid, skillid);
		if (kept == null) {
			data.getJSONArray("scores").add(new JSONObject().fluentPut("userid", userid).fluentPut("skillid", skillid).fluentPut("score", score)
					.fluentPut("time", format(new Date())));
		} else if (score > kept.getIntValue("score")) {
			kept.fluentPut("score", score).fluentPut("time", format(new Date()));
		}
		return score >= data.getIntValue("passscore") ? ok("技能测试通过").fluentPut("score", String.valueOf(score))
				: fail("技能测试未通过").fluentPut("score", String.valueOf(score));
	}

	private JSONObject passedCount(JSONObject p) {
		if (user(p) == null) {
			return fail("用户不存在");
		}
		int count = 0;
		for (JSONObject score : where("scores", "userid", p.getString("userid"))) {
			count += score.getIntValue("score") >= data.getIntValue("passscore") ? 1 : 0;
		}
		return ok().fluentPut("num", String.valueOf(count));
	}

	/** The task's required skills the user has not passed, basic ones or the others (guide / expand). */
	private List<JSONObject> missing(JSONObject task, String userid, boolean basic) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (Object id : task.getJSONArray("skills")) {
			JSONObject skill = find("skills", "id", (String) id);
			if ("basic".equals(skill.getString("kind")) == basic && !passed(userid, skill.getString("id"))) {
				out.add(skill);
			}
		}
		return out;
	}

	private JSONObject taskList(JSONObject p) {
		JSONArray able = new JSONArray(), unable = new JSONArray();
		for (JSONObject task : where("tasks", "classifyid", p.getString("classifyid"))) {
			(missing(task, p.getString("userid"), false).isEmpty() ? able : unable).add(new JSONObject()
					.fluentPut("taskid", task.getString("id")).fluentPut("price", task.getString("price"))
					.fluentPut("classifyname", find("classifies", "id", task.getString("classifyid")).getString("name"))
					.fluentPut("times", String.valueOf(timesTaken(task))).fluentPut("describ", task.getString("describ"))
					.fluentPut("taskname", task.getString("name")));
		}
		return ok().fluentPut("abletasks", able).fluentPut("unabletasks", unable);
	}

	/**
	 * Claiming a task: status 1 lists the missing skills when a guide/expand one is missing (with detail, any
	 * missing one), status 2 names the first missing basic skill to test, otherwise the user's work item
	 * (status 3) with its page URL (relative to the server URL; absolute for the detail call).
	 */
	private JSONObject claim(JSONObject p, boolean detail) {
		JSONObject task = find("tasks", "id", p.getString("taskid"));
		if (task == null) {
			return fail("任务不存在");
		}
		String userid = p.getString("userid");
		List<JSONObject> basic = missing(task, userid, true), others = missing(task, userid, false);
		if (!others.isEmpty() || detail && !basic.isEmpty() || user(p) == null) {
			return withCtx().fluentPut("cname", task.getString("company")).fluentPut("sskills", brief(basic)).fluentPut("essklist", brief(others))
					.fluentPut("task", new JSONObject().fluentPut("id", task.getString("id")).fluentPut("name", task.getString("name"))
							.fluentPut("price", task.getString("price")).fluentPut("describ", task.getString("describ")));
		}
		if (!basic.isEmpty()) {
			return fail("基础技能不满足").fluentPut("status", "2").fluentPut("sskillid", basic.get(0).getString("id"))
					.fluentPut("cid", basic.get(0).getString("classifyid")).fluentPut("cname", basic.get(0).getString("name"));
		}
		JSONObject work = null;
		for (JSONObject w : where("works", "userid", userid)) {
			work = w.getString("taskid").equals(task.getString("id")) && "1".equals(w.getString("status")) ? w : work;
		}
		if (work == null) {
			Calendar end = Calendar.getInstance();
			end.add(Calendar.DATE, task.getIntValue("days"));
			work = new JSONObject().fluentPut("id", nextId("works")).fluentPut("userid", userid).fluentPut("taskid", task.getString("id"))
					.fluentPut("status", "1").fluentPut("start", format(new Date())).fluentPut("end", format(end.getTime()));
			data.getJSONArray("works").add(work);
		}
		return ok("任务已开始").fluentPut("status", "3").fluentPut("workid", work.getString("id"))
				.fluentPut("url", (detail ? base : "") + "work/" + work.getString("id"));
	}

	private static JSONArray brief(List<JSONObject> skills) {
		JSONArray out = new JSONArray();
		for (JSONObject skill : skills) {
			out.add(new JSONObject().fluentPut("id", skill.getString("id")).fluentPut("name", skill.getString("name")).fluentPut("mpic", skill.getString("pic")));
		}
		return out;
	}

	private JSONObject giveUp(JSONObject p) {
		JSONObject work = find("works", "id", p.getString("workid"));
		if (work == null || !"1".equals(work.getString("status"))) {
			return fail("该任务无法放弃");
		}
		work.fluentPut("status", "4").fluentPut("end", format(new Date()));
		return ok("已放弃任务");
	}

	/** The work page's form: the user hands the work in for review. */
	boolean submitWork(String workid) {
		JSONObject work = find("works", "id", workid);
		if (work == null || !"1".equals(work.getString("status"))) {
			return false;
		}
		work.fluentPut("status", "2").fluentPut("end", format(new Date()));
		return true;
	}

	private JSONObject workList(JSONObject p) {
		List<JSONObject> works = new ArrayList<JSONObject>();
		for (JSONObject work : where("works", "userid", p.getString("userid"))) {
			if (work.getString("status").equals(p.getString("status"))) {
				works.add(work);
			}
		}
		Collections.reverse(works);
		JSONArray out = new JSONArray();
		for (JSONObject work : page(works, p)) {
			JSONObject task = find("tasks", "id", work.getString("taskid"));
			out.add(new JSONObject().fluentPut("name", task.getString("name")).fluentPut("money", task.getString("price"))
					.fluentPut("endtime", work.getString("end").substring(0, 10)).fluentPut("url", base + "work/" + work.getString("id")));
		}
		return ok().fluentPut("worklist", out).fluentPut("tolpage", pages(works.size(), p));
	}

	// ---- money

	private double sum(String userid, String collection, String state) {
		double total = 0;
		for (JSONObject row : where(collection, "userid", userid)) {
			boolean work = "works".equals(collection);
			if (state.equals(row.getString(work ? "status" : "state"))) {
				total += work ? find("tasks", "id", row.getString("taskid")).getDoubleValue("price") : row.getDoubleValue("money");
			}
		}
		return total;
	}

	/** Earned = finished work; balance = earned less withdrawals paid out; available = balance less those in progress and the bond. */
	private JSONObject figures(JSONObject user) {
		String id = user.getString("id");
		double earned = sum(id, "works", "3") + sum(id, "signs", "1"), paid = sum(id, "withdrawals", "1"), frozen = sum(id, "withdrawals", "0");
		double balance = earned - paid;
		JSONObject alipay = user.getJSONObject("alipay");
		return new JSONObject().fluentPut("alipay", alipay == null ? "" : alipay.getString("account")).fluentPut("bond", user.getDoubleValue("bond"))
				.fluentPut("money", balance).fluentPut("frozen", frozen).fluentPut("hmoney", earned).fluentPut("rmoney", sum(id, "works", "2"))
				.fluentPut("gmoney", Math.max(0, balance - frozen - user.getDoubleValue("bond")));
	}

	private JSONObject account(JSONObject p) {
		JSONObject user = user(p);
		return user == null ? fail("用户不存在") : ok().fluentPut("account", figures(user));
	}

	private JSONObject withdraw(JSONObject p) {
		JSONObject user = user(p);
		if (user == null) {
			return fail("用户不存在");
		}
		if (user.getJSONObject("alipay") == null) {
			return fail("请先绑定支付宝");
		}
		double money;
		try {
			money = Double.parseDouble(p.getString("money"));
		} catch (RuntimeException e) {
			return fail("提现金额不正确");
		}
		if (money <= 0) {
			return fail("提现金额不正确");
		}
		if (money > figures(user).getDoubleValue("gmoney") + 1e-9) {
			return fail("可提现余额不足");
		}
		if (!codeMatches(user.getString("tel"), p.getString("randcode"))) {
			return fail("验证码错误");
		}
		data.getJSONArray("withdrawals").add(new JSONObject().fluentPut("id", nextId("withdrawals")).fluentPut("userid", user.getString("id"))
				.fluentPut("money", money).fluentPut("time", format(new Date())).fluentPut("state", "0"));
		return ok("提现申请已提交，预计1至3个工作日到账");
	}

	private JSONObject bindAlipay(JSONObject p) {
		JSONObject user = user(p);
		if (user == null) {
			return fail("用户不存在");
		}
		if (empty(p.getString("name")) || empty(p.getString("alipay"))) {
			return fail("请填写姓名和支付宝账号");
		}
		// Changing a bound account takes the code sent to the user's own phone.
		if (user.getJSONObject("alipay") != null
				&& (!user.getString("tel").equals(p.getString("phone")) || !codeMatches(user.getString("tel"), p.getString("randcode")))) {
			return fail("手机验证失败");
		}
		user.put("alipay", new JSONObject().fluentPut("name", p.getString("name")).fluentPut("account", p.getString("alipay")));
		return ok("支付宝绑定成功");
	}

	/** Finished work (income) and withdrawals, newest first, grouped by month. */
	private JSONObject trades(JSONObject p) {
		List<JSONObject> records = new ArrayList<JSONObject>();
		for (JSONObject work : where("works", "userid", p.getString("userid"))) {
			if ("3".equals(work.getString("status"))) {
				records.add(new JSONObject().fluentPut("type", "任务收入").fluentPut("inittime", work.getString("end"))
						.fluentPut("money", find("tasks", "id", work.getString("taskid")).getDoubleValue("price")));
			}
		}
		for (JSONObject w : where("withdrawals", "userid", p.getString("userid"))) {
			records.add(new JSONObject().fluentPut("type", "1".equals(w.getString("state")) ? "提现成功" : "提现处理中")
					.fluentPut("inittime", w.getString("time")).fluentPut("money", -w.getDoubleValue("money")));
		}
		Collections.sort(records, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return b.getString("inittime").compareTo(a.getString("inittime"));
			}
		});
		Map<String, JSONArray> months = new LinkedHashMap<String, JSONArray>();
		for (JSONObject record : page(records, p)) {
			String month = record.getString("inittime").substring(0, 4) + "年" + record.getString("inittime").substring(5, 7); // the app adds 月
			if (!months.containsKey(month)) {
				months.put(month, new JSONArray());
			}
			months.get(month).add(record);
		}
		JSONArray out = new JSONArray();
		for (Map.Entry<String, JSONArray> month : months.entrySet()) {
			out.add(new JSONObject().fluentPut("month", month.getKey()).fluentPut("loglist", month.getValue()));
		}
		return ok().fluentPut("tolpage", pages(records.size(), p)).fluentPut("accountlist", out);
	}

	// ---- daily sign-in and sharing

	/** Sign-ins of this month, whether today's is done, and whether rewards wait to be claimed (state "0"). */
	private JSONObject signInfo(JSONObject p) {
		JSONObject user = user(p);
		if (user == null) {
			return fail("用户不存在");
		}
		String today = format(new Date()).substring(0, 10);
		int days = 0;
		boolean signed = false;
		for (JSONObject sign : where("signs", "userid", user.getString("id"))) {
			days += sign.getString("time").startsWith(today.substring(0, 7)) ? 1 : 0;
			signed |= sign.getString("time").startsWith(today);
		}
		return ok().fluentPut("days", days).fluentPut("signed", signed ? "1" : "0")
				.fluentPut("claim", sum(user.getString("id"), "signs", "0") > 0 ? "1" : "0");
	}

	/** One sign-in a day, each worth 0.1 yuan held back until claimed. */
	private JSONObject signIn(JSONObject p) {
		JSONObject info = signInfo(p);
		if (!"1".equals(info.getString("status"))) {
			return info;
		}
		if ("1".equals(info.getString("signed"))) {
			return fail("今天已经签到过了");
		}
		data.getJSONArray("signs").add(new JSONObject().fluentPut("id", nextId("signs")).fluentPut("userid", p.getString("userid"))
				.fluentPut("money", 0.1).fluentPut("time", format(new Date())).fluentPut("state", "0"));
		return ok("签到成功");
	}

	/** Moves the held-back sign-in rewards into the balance. */
	private JSONObject claimSigns(JSONObject p) {
		double money = sum(p.getString("userid"), "signs", "0");
		if (money <= 0) {
			return fail("没有可领取的金额");
		}
		for (Object sign : data.getJSONArray("signs")) {
			if (p.getString("userid").equals(((JSONObject) sign).getString("userid"))) {
				((JSONObject) sign).put("state", "1");
			}
		}
		return ok(String.format("已领取%.2f元", money));
	}

	/** Posts the text to Sina Weibo with the user's token; the post is kept here in place of Weibo. */
	private JSONObject shareWeibo(JSONObject p) {
		if (user(p) == null || empty(p.getString("access_token")) || empty(p.getString("status"))) {
			return fail("分享失败");
		}
		data.getJSONArray("shares").add(new JSONObject().fluentPut("userid", p.getString("userid"))
				.fluentPut("access_token", p.getString("access_token")).fluentPut("status", p.getString("status")).fluentPut("time", format(new Date())));
		return ok("分享成功");
	}

	// ---- messages and news

	private JSONObject messages(JSONObject p) {
		String userid = p.getString("userid");
		List<JSONObject> mine = new ArrayList<JSONObject>();
		for (JSONObject m : list("messages")) {
			if (empty(m.getString("userid")) || m.getString("userid").equals(userid)) {
				mine.add(0, m);
			}
		}
		JSONArray out = new JSONArray();
		for (JSONObject m : page(mine, p)) {
			out.add(message(m).fluentPut("read", m.getJSONArray("readers").contains(userid) ? "1" : "0"));
		}
		return ok().fluentPut("tolpage", pages(mine.size(), p)).fluentPut("messagelist", out);
	}

	private JSONObject message(JSONObject m) {
		return new JSONObject().fluentPut("id", m.getString("id")).fluentPut("title", m.getString("title"))
				.fluentPut("describ", m.getString("describ")).fluentPut("inittime", dateObject(m.getString("time")));
	}

	private JSONObject messageDetail(JSONObject p) {
		JSONObject m = find("messages", "id", p.getString("messageid"));
		String userid = p.getString("userid");
		if (m == null || !empty(m.getString("userid")) && !m.getString("userid").equals(userid)) {
			return fail("站内信不存在");
		}
		if (!m.getJSONArray("readers").contains(userid)) {
			m.getJSONArray("readers").add(userid);
		}
		return ok().fluentPut("message", message(m));
	}

	private JSONObject news(JSONObject p) {
		List<JSONObject> all = new ArrayList<JSONObject>(list("news"));
		Collections.reverse(all);
		JSONArray out = new JSONArray();
		for (JSONObject n : page(all, p)) {
			out.add(new JSONObject().fluentPut("id", n.getString("id")).fluentPut("name", n.getString("name"))
					.fluentPut("inittime", dateObject(n.getString("time"))).fluentPut("newest", n == all.get(0) ? "1" : "0"));
		}
		return ok().fluentPut("url", "news/").fluentPut("tolpage", pages(all.size(), p)).fluentPut("newslist", out);
	}

	// ---- pages and files (GET)

	/** The HTML page at path (work/ID, banner/ID, news/ID), or null. */
	String page(String path) {
		String[] parts = path.split("/");
		JSONObject row = parts.length == 2 ? find(parts[0].equals("work") ? "works" : parts[0].equals("banner") ? "banners" : "news", "id", parts[1]) : null;
		if (row == null) {
			return null;
		}
		if (parts[0].equals("banner")) {
			return html(row.getString("name"), "<p>" + row.getString("text") + "</p>");
		}
		if (parts[0].equals("news")) {
			return html(row.getString("name"), "<p>" + row.getString("time") + "</p><p>" + row.getString("content") + "</p>");
		}
		JSONObject task = find("tasks", "id", row.getString("taskid"));
		String id = row.getString("id");
		String[] states = {"", "进行中", "已提交，等待审核", "已完成", "已放弃"};
		String body = "<p>" + task.getString("describ") + "</p><p>报酬：￥" + task.getString("price") + "　截止：" + row.getString("end")
				+ "</p><p>状态：" + states[row.getIntValue("status")] + "</p>";
		if ("1".equals(row.getString("status"))) {
			body += "<form method=\"post\" action=\"/work/" + id + "/submit\"><button>提交任务</button></form>"
					+ "<button onclick=\"androidApp.giveupTask('" + id + "')\">放弃任务</button>"
					+ "<script>if (window.androidApp) { androidApp.setWorkId('" + id + "'); }</script>";
		}
		return html(task.getString("name"), body + "<button onclick=\"androidApp.back()\">返回</button>");
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
				+ title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
	}

	/** A file under files/: made at run time or committed with the seed; null if none. */
	byte[] file(String path) {
		return madeFiles.containsKey(path) ? madeFiles.get(path) : path.contains("..") ? null : resource("files/" + path);
	}

	/** A half-second 440 Hz tone, 8 kHz 8-bit mono WAV: the audio attachment of listening questions. */
	private static byte[] tone() {
		int n = 4000;
		java.nio.ByteBuffer wav = java.nio.ByteBuffer.allocate(44 + n).order(java.nio.ByteOrder.LITTLE_ENDIAN);
		wav.put("RIFF".getBytes()).putInt(36 + n).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
				.putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8).put("data".getBytes()).putInt(n);
		for (int i = 0; i < n; i++) {
			wav.put((byte) (128 + 60 * Math.sin(2 * Math.PI * 440 * i / 8000)));
		}
		return wav.array();
	}

	// ---- helpers

	private static byte[] resource(String name) {
		InputStream in = BackendCalls.class.getResourceAsStream(name);
		try {
			return in == null ? null : readAll(in);
		} catch (IOException e) {
			return null;
		}
	}

	/** Everything the stream holds; closes it. */
	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		in.close();
		return out.toByteArray();
	}

	private List<JSONObject> list(String collection) {
		return data.getJSONArray(collection).toJavaList(JSONObject.class);
	}

	private List<JSONObject> where(String collection, String key, String value) {
		List<JSONObject> out = new ArrayList<JSONObject>();
		for (JSONObject row : list(collection)) {
			if (value != null && value.equals(row.getString(key))) {
				out.add(row);
			}
		}
		return out;
	}

	private JSONObject find(String collection, String key, String value) {
		List<JSONObject> rows = where(collection, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	private JSONObject user(JSONObject p) {
		return find("users", "id", p.getString("userid"));
	}

	private String nextId(String collection) {
		int max = 0;
		for (JSONObject row : list(collection)) {
			max = Math.max(max, row.getIntValue("id"));
		}
		return String.valueOf(max + 1);
	}

	private static int pageSize(JSONObject p) {
		return Math.max(1, p.getIntValue("pagesize") == 0 ? 10 : p.getIntValue("pagesize"));
	}

	private static <T> List<T> page(List<T> rows, JSONObject p) {
		int size = pageSize(p);
		int from = (Math.max(1, p.getIntValue("pagenum")) - 1) * size;
		return from >= rows.size() ? new ArrayList<T>() : rows.subList(from, Math.min(rows.size(), from + size));
	}

	private static int pages(int count, JSONObject p) {
		return (count + pageSize(p) - 1) / pageSize(p);
	}

	/** A date as the server's JSON gives it: the fields of a java.util.Date bean, "time" in milliseconds. */
	@SuppressWarnings("deprecation")
	private static JSONObject dateObject(String time) {
		Date d = parse(time);
		return new JSONObject().fluentPut("time", d.getTime()).fluentPut("year", d.getYear()).fluentPut("month", d.getMonth())
				.fluentPut("date", d.getDate()).fluentPut("day", d.getDay()).fluentPut("hours", d.getHours())
				.fluentPut("minutes", d.getMinutes()).fluentPut("seconds", d.getSeconds()).fluentPut("timezoneOffset", d.getTimezoneOffset());
	}

	private static Date parse(String time) {
		try {
			return new SimpleDateFormat(TIME).parse(time);
		} catch (ParseException e) {
			throw new IllegalArgumentException(time, e);
		}
	}

	private static String format(Date date) {
		return new SimpleDateFormat(TIME).format(date);
	}

	private static boolean isPhone(String tel) {
		return tel != null && tel.matches("1\\d{10}");
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private JSONObject withCtx() {
		return ok().fluentPut("ctx", base + "files/");
	}

	private static JSONObject ok() {
		return new JSONObject().fluentPut("status", "1").fluentPut("msg", "成功");
	}

	private static JSONObject ok(String msg) {
		return ok().fluentPut("msg", msg);
	}

	private static JSONObject fail(String msg) {
		return new JSONObject().fluentPut("status", "0").fluentPut("msg", msg);
	}
}
