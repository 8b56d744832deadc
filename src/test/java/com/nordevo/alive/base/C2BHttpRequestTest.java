/*
 * Exercises C2BHttpRequest's getHttpResponse, postHttpResponse and request against Backend. Each
 * callback's body and type code go into two lists, appended together. await polls until a given
 * number of answers have arrived. Overlapping requests may answer in any order, so those tests
 * find each body by its type code and not by position.
 */
package com.nordevo.alive.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lidroid.xutils.http.RequestParams;
import com.nordevo.alive.Looping;
import com.nordevo.alive.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** C2BHttpRequest hands the listener the body on success and null on a failed request, with the type asked for. */
@RunWith(RobolectricTestRunner.class)
public class C2BHttpRequestTest {
	private static final String API = "http://api.example:9000/cloud-talk-lfy/";
	private final List<String> bodies = new ArrayList<>();
	private final List<Integer> types = new ArrayList<>();
	private final C2BHttpRequest http = new C2BHttpRequest((s, what) -> {
		bodies.add(s);
		types.add(what);
	});

	@Before
	public void setUp() {
		Backend.start();
		http.setShow(false);
	}

	private void await(int answers) throws Exception {
		Looping.until(() -> bodies.size() == answers);
	}

	@Test
	public void getDeliversBodyOrNullWithItsType() throws Exception {
		http.getHttpResponse(API + "appcity/getUpgrade.do?TYPE=3", 7);
		await(1);
		assertTrue(bodies.get(0).contains("\"VERSIONNUMBER\":\"2\""));
		assertEquals(7, (int) types.get(0));
		// The logged line shows PLATFORM=0 added by the client after the caller's TYPE.
		assertEquals("GET /cloud-talk-lfy/appcity/getUpgrade.do TYPE=3&PLATFORM=0", Backend.requests().get(0));

		// Backend has no such API and answers 404; the listener is still called, with null.
		http.getHttpResponse(API + "appcity/noSuchApi.do?TYPE=3", 8); // 404
		await(2);
		assertNull(bodies.get(1));
		assertEquals(8, (int) types.get(1));
	}

	@Test
	public void postSendsBodyParamsAndDeliversBodyOrNullWithItsType() throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("MOBILE", "13800000001");
		// The double slash after API is collapsed by Backend's path handling, so the log shows a
		// single one.
		http.postHttpResponse(API + "/appcity/inApp", params, 3);
		await(1);
		assertTrue(bodies.get(0).contains("\"code\":\"101\""));
		assertEquals(3, (int) types.get(0));
		assertEquals("POST /cloud-talk-lfy/appcity/inApp MOBILE=13800000001&PLATFORM=0", Backend.requests().get(0));

		// This host is not served by Backend, so the request fails and the listener gets null with
		// type 4.
		http.postHttpResponse("http://unknown.example:9000/cloud-talk-lfy/appcity/inApp", new RequestParams(), 4);
		await(2);
		assertNull(bodies.get(1));
		assertEquals(4, (int) types.get(1));
	}

	@Test
	public void overlappingRequestsEachKeepTheirOwnType() throws Exception {
		RequestParams params = new RequestParams();
		params.addBodyParameter("MOBILE", "13800000001");
		http.postHttpResponse(API + "/appcity/inApp", params, 3);
		http.getHttpResponse(API + "appcity/getUpgrade.do?TYPE=3", 7);
		http.postHttpResponse(API + "appcity/noSuchApi.do", new RequestParams(), 9);
		await(3);
		assertEquals(new HashSet<>(Arrays.asList(3, 7, 9)), new HashSet<>(types));
		// indexOf finds each answer's position, since the three requests can finish in any order.
		assertTrue(bodies.get(types.indexOf(3)).contains("登录成功"));
		assertTrue(bodies.get(types.indexOf(7)).contains("\"VERSIONNUMBER\":\"2\""));
		assertNull(bodies.get(types.indexOf(9)));
	}

	@Test
	public void requestKeepsEachCallsCodeAndPutsParamsInTheQuery() throws Exception {
		http.request(API + "appcity/getMyUnit.do", "MOBILE=13800000001", 11);
		http.request(API + "appcity/noSuchApi.do", null, 12);
		await(2);
		assertEquals(new HashSet<>(Arrays.asList(11, 12)), new HashSet<>(types));
		int ok = types.indexOf(11);
		assertTrue(bodies.get(ok).contains("阳光花园"));
		// With two answers, the other one sits at index 1 - ok.
		assertNull(bodies.get(1 - ok));
		// Sent as a POST with the params, and unlike the other calls it carries no PLATFORM.
		assertTrue(Backend.requests().contains("POST /cloud-talk-lfy/appcity/getMyUnit.do MOBILE=13800000001"));
	}
}
