package com.galrovel.android.offlinesdk.alipays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The order text's RSA signature, which the payment path only reaches with an unreadable key. */
@RunWith(RobolectricTestRunner.class)
public class SignUtilsTest {

	@Test
	public void signsWithAPkcs8KeyAndGivesEmptyForAKeyItCannotRead() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		KeyPair pair = generator.generateKeyPair();
		String order = "partner=\"p\"&out_trade_no=\"demogame_1\"&total_fee=\"6\"";

		String sign = SignUtils.sign(order, Base64.encodeToString(pair.getPrivate().getEncoded(), Base64.DEFAULT));

		Signature verifier = Signature.getInstance("SHA1WithRSA");
		verifier.initVerify(pair.getPublic());
		verifier.update(order.getBytes(Charset.forName("UTF-8")));
		assertTrue(verifier.verify(Base64.decode(sign, Base64.DEFAULT)));
		assertEquals("", SignUtils.sign(order, "not a key"));
	}
}
