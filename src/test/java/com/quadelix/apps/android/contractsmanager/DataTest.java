/*
 * Checks, on a Robolectric application, how a site-list reply parsed by SitesParser reaches the
 * sites that DatabaseHandler stores, and how a quick-check report is stored, updated and deleted.
 * Each test opens its own handler, works under one token or site and closes the handler at the
 * end. The first test feeds the parser an error reply, a cut-off reply and a full reply in turn,
 * checking the stored sites after each; the second writes a report, rewrites it, reads back its
 * fields and then deletes it.
 */
package com.quadelix.apps.android.contractsmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.quadelix.apps.android.gcbase.database.DatabaseHandler;
import com.quadelix.apps.android.gcbase.object.QuickCheckItem;
import com.quadelix.apps.android.gcbase.object.Site;
import com.quadelix.apps.android.gcbase.object.SiteQCReport;
import com.quadelix.apps.android.gcbase.object.SitesResult;
import com.quadelix.apps.android.gcbase.parser.SitesParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DataTest {

	/**
	 * Every stored site belongs to this token; the last check reads with another token to show
	 * that sites are kept per token.
	 */
	private static final String TOKEN = "TKN123abc";

	/** A site-list reply as the server sends it. */
	private static final String SITES = "<site_list_result><result>200</result><date>2024-05-01</date><time>10:00</time><sites>"
			+ "<site><siteID>S100</siteID><siteContractID>7</siteContractID><siteName>Main%20Depot</siteName><siteCode>MS1</siteCode>"
			+ "<siteLat>51.5074</siteLat><siteLong>-0.1278</siteLong><siteAddress1>1 High St</siteAddress1><siteAddress2/><siteAddress3/>"
			+ "<siteAddress4/><siteAddress5/><sitePostcode>AB1 2CD</sitePostcode><siteComments>Gate%20code%201234</siteComments>"
			+ "<siteSnowClearanceTeamName>Team%20A</siteSnowClearanceTeamName><siteSnowClearanceTeamContactDetails>01234567890</siteSnowClearanceTeamContactDetails>"
			+ "<siteSnowClearanceTeamNotes>notes</siteSnowClearanceTeamNotes><siteSnowClearanceTeamEmail>team@example.com</siteSnowClearanceTeamEmail>"
			+ "<contractsManagerID>55</contractsManagerID><siteLastVisitDate>2024-04-01</siteLastVisitDate>"
			+ "<siteLastAuditDate>2024-03-01</siteLastAuditDate><siteLastAuditRate>3</siteLastAuditRate><sitecontractsManager>J Smith</sitecontractsManager>"
			+ "<client><clientID>9</clientID><clientName>ACME%20Ltd</clientName></client>"
			+ "<serviceAreas><serviceArea><serviceAreaID>1</serviceAreaID><serviceAreaName>Car park</serviceAreaName></serviceArea></serviceAreas>"
			+ "</site></sites></site_list_result>";

	@Test
	public void sitesReplyReplacesTheStoredSites() throws Exception {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		Site old = new Site();
		old.set_siteID("OLD1");
		db.insertSite(TOKEN, old);
		// The old site is stored first so that the later checks can see whether a reply drops it.
		assertEquals("OLD1", db.getSites(TOKEN, true, 0).get(0).get_siteID());

		// an error reply gives its codes and leaves the stored sites alone
		SitesResult error = new SitesParser(RuntimeEnvironment.getApplication(), TOKEN).parseContent(
				"<site_list_result><result>500</result><errors><errorId>201</errorId><errorId>202</errorId></errors></site_list_result>", "site_list_result");
		assertEquals(500, error.get_result());
		assertEquals(Arrays.asList(201, 202), error.get_errorCodes());
		assertEquals(1, db.getSites(TOKEN, true, 0).size());

		// a reply that breaks off inside a tag fails and leaves the stored sites alone too
		assertThrows(Exception.class, () -> new SitesParser(RuntimeEnvironment.getApplication(), TOKEN)
				.parseContent(SITES.substring(0, SITES.indexOf("</sites>") + 4), "site_list_result"));
		// The cut ends just after "</si" (the index of "</sites>" plus 4), inside the closing tag,
		// so parsing throws and the single stored site is still there.
		assertEquals(1, db.getSites(TOKEN, true, 0).size());

		// a list drops the stored sites of the token, keeps the service areas and gives the sites to store
		SitesResult result = new SitesParser(RuntimeEnvironment.getApplication(), TOKEN).parseContent(SITES, "site_list_result");
		assertEquals(200, result.get_result());
		// Parsing alone has removed the token's sites, and a read that finds none gives null
		// rather than an empty list.
		assertNull(db.getSites(TOKEN, true, 0));
		assertEquals("Car park", db.getSiteServiceAreas("S100").get(0).get_serviceAreaName());
		// The parser only returns the new sites; storing them is left to the caller.
		for (Site site : result.get_sites()) {
			db.insertSite(TOKEN, site);
		}
		ArrayList<Site> sites = db.getSites(TOKEN, true, 0);
		assertEquals(1, sites.size());
		Site site = sites.get(0);
		assertEquals("S100", site.get_siteID());
		// Values arrive percent-encoded, so "Main%20Depot" comes back as "Main Depot"; the client
		// name is decoded the same way.
		assertEquals("Main Depot", site.get_siteName());
		assertEquals("ACME Ltd", site.get_client().get_clientName());
		assertEquals(9, site.get_client().get_clientID());
		assertEquals(51.5074, site.get_siteLat(), 1e-4);
		assertEquals("AB1 2CD", site.get_siteAddress().get_postcode());
		assertEquals("team@example.com", site.get_siteSnowClearanceTeamEmail());
		assertEquals("55", site.get_contractManagerID());
		assertEquals("J Smith", site.get_siteContractsManager());
		// A token with no sites also gives null.
		assertNull(db.getSites("other", true, 0));
		db.close();
	}

	@Test
	public void quickCheckReportIsStoredUpdatedAndDeleted() throws Exception {
		DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());
		SiteQCReport report = new SiteQCReport("S100");
		ArrayList<QuickCheckItem> items = new ArrayList<QuickCheckItem>();
		// Four items with IDs 3001 to 3004, so the item at index 1 has ID 3002.
		for (int i = 0; i < 4; i++) {
			QuickCheckItem item = new QuickCheckItem();
			item.set_quickCheckItemId(3001 + i);
			item.set_quickCheckItemName("Item " + i);
			items.add(item);
		}
		report.set_quickCheckItemList(items);
		report.set_notes("first");
		db.insertSiteQCReport(report);

		items.get(1).set_score(4);
		report.set_notes("Gate broken");
		// The time carries 123 milliseconds that the stored report does not keep: 1714557600123 is
		// read back as 1714557600000.
		report.set_system_time(new Date(1714557600123L));
		report.setReportSentByEmail(true);
		db.updateSiteQCReport(report);

		ArrayList<SiteQCReport> reports = db.getSiteQCReports();
		// The update rewrites the one report instead of adding a second, and the score set on an
		// item after the insert reaches the store.
		assertEquals(1, reports.size());
		SiteQCReport stored = reports.get(0);
		assertEquals("S100", stored.get_siteID());
		assertEquals("Gate broken", stored.get_notes());
		assertEquals(1714557600000L, stored.get_system_time().getTime());
		assertTrue(stored.isReportSentByEmail());
		assertEquals(4, stored.get_quickCheckItemList().size());
		assertEquals(3002, stored.get_quickCheckItemList().get(1).get_quickCheckItemId());
		assertEquals(4, stored.get_quickCheckItemList().get(1).get_score());
		// Reading by site ID finds the same row as reading all reports.
		assertEquals(stored.get_ID(), db.getSiteQCReports("S100").get(0).get_ID());

		db.deleteSiteQCReports("S100");
		db.deleteQuickCheckItems("S100");
		// Once both the reports and the items of the site are deleted, each read gives null, not
		// an empty list.
		assertNull(db.getSiteQCReports());
		assertNull(db.getQuickCheckItems("S100"));
		db.close();
	}
}
