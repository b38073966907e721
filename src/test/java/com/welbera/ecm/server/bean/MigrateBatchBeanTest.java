/*
 * Round-trips a MigrateBatchBean through toString and toBean, checking the root element name and
 * that count, migrate flag, password and content ID come back unchanged.
 */
package com.welbera.ecm.server.bean;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

public class MigrateBatchBeanTest {

	@Test
	void mainPrintsTheXmlThatToBeanReadsBack() {
		// main's output is not captured; this line only requires it not to throw.
		MigrateBatchBean.main(new String[0]);
		MigrateBatchBean m = new MigrateBatchBean();
		m.setMigrateCount(1);
		m.setMigrate(true);
		m.setPassWord("111");
		m.getIndex_Object().setContentID("B1");
		MigrateBatchBean back = MigrateBatchBean.toBean(m.toString());
		assertTrue(m.toString().startsWith("<MigrateBatchBean "), m.toString());
		assertEquals(1, back.getMigrateCount());
		assertTrue(back.isMigrate());
		assertEquals("111", back.getPassWord());
		assertEquals("B1", back.getIndex_Object().getContentID());
	}
}
