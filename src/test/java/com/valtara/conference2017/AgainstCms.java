package com.valtara.conference2017;

import java.io.File;

import org.junit.After;
import org.junit.Before;

import cms.CmsServer;

/** The app against the CMS stand-in with its sample content, on a fresh data folder. */
public abstract class AgainstCms {

	CmsServer cms;

	@Before
	public void startCms() throws Exception {
		// Clears the data folder before the CMS starts, so each test begins from the sample
		// content alone.
		Host.clearData();
		cms = new CmsServer(new File("stubs/cms/sample")).start();
	}

	@After
	public void stopCms() {
		cms.stop();
	}
}
