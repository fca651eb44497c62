/*
 * Robolectric tests for the code-list screens and the country XML handler. Each list screen is
 * opened from its tile, and its rows are read back as the text its adapter items print. The rows
 * are checked for known entries, and pressing back must finish the screen. The handler test parses
 * a one-country document into the static list Countryhandler.cDetails, so that list is cleared
 * first.
 */
package animation.phonenolocator.mobilecalllocator.slidingmenu;

import static animation.phonenolocator.AppStartTest.openTile;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;

import animation.phonenolocator.R;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.xml.sax.InputSource;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CodesTest {

    /**
     * Walks the adapter behind log_list from index 0 to getCount()-1 and keeps each item's
     * toString. Rows come back in list order and compare as shown text, such as "Delhi - 011".
     */
    static List<String> rows(Activity screen) {
        ListAdapter adapter = ((ListView) screen.findViewById(R.id.log_list)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            rows.add(adapter.getItem(i).toString());
        }
        return rows;
    }

    @Test
    public void stdCodesListCitiesWithTheirCodes() throws Exception {
        STDCodesFragment std = openTile(R.id.llImageView5, STDCodesFragment.class);
        assertTrue(rows(std).contains("Delhi - 011"));
        assertTrue(rows(std).contains("Mumbai - 022"));
        std.findViewById(R.id.back).performClick();
        assertTrue(std.isFinishing());
    }

    @Test
    public void isdCodesListEachCountryOnceAfterASecondOpening() throws Exception {
        ISDCodesFragment isd = openTile(R.id.llImageView6, ISDCodesFragment.class);
        List<String> first = rows(isd);
        assertTrue(first.contains("India (IN)  +91"));
        assertTrue(first.contains("United Kingdom (GB)  +44"));
        isd.findViewById(R.id.back).performClick();
        assertTrue(isd.isFinishing());
        // A second opening must give the same rows in the same order as the first, so rows added
        // again on reopening make the lists differ.
        assertEquals(first, rows(openTile(R.id.llImageView6, ISDCodesFragment.class)));
    }

    @Test
    public void aCountryNameReadInSeveralPiecesIsKeptWhole() throws Exception {
        Countryhandler.cDetails.clear();
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        // The &amp; entity lets a SAX parser pass the name to characters() in more than one call,
        // such as "Trinidad ", "&" and " Tobago". The check needs the handler to join those
        // pieces.
        factory.newSAXParser().parse(new InputSource(new StringReader("<codes><eachcountry><country>Trinidad &amp; Tobago"
                + "</country><isocode>TT</isocode><ccode>1868</ccode><cimage>tt</cimage></eachcountry></codes>")), new Countryhandler());
        assertEquals("Trinidad & Tobago", Countryhandler.getcDetails().get(0).getCountry());
    }
}
