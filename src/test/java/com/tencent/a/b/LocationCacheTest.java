/*
 * Checks the location cache c. A call to a with four cell numbers and a scan, then a with a JSON
 * answer, records a location. b returns that JSON only when all four numbers match and the new
 * scan shares enough access points with the stored one: two of three are enough, one of three is
 * not. A recorded location with a coarse accuracy is never returned.
 */
package com.tencent.a.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.net.wifi.ScanResult;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocationCacheTest {

    private static List<ScanResult> scan(String... bssids) {
        // Only BSSID is set on each result; b is given no other field to compare.
        List<ScanResult> results = new ArrayList<>();
        for (String bssid : bssids) {
            ScanResult result = new ScanResult();
            result.BSSID = bssid;
            results.add(result);
        }
        return results;
    }

    @Test
    public void findsLocationOnlyForSameCellAndAccessPoints() {
        c cache = c.a();
        String location = "{\"location\":{\"latitude\":22.54,\"longitude\":114.05,\"accuracy\":40}}";
        cache.a(460, 0, 9340, 4011, scan("aa:01", "aa:02", "aa:03"));
        cache.a(location);

        // Two of the three stored access points plus one new one still match, and the exact stored
        // string is returned.
        assertEquals(location, cache.b(460, 0, 9340, 4011, scan("aa:01", "aa:03", "bb:09")));
        // Only the last of the four numbers differs, and that alone gives null.
        assertNull(cache.b(460, 0, 9340, 4012, scan("aa:01", "aa:02", "aa:03")));
        // Just one of the three stored access points is seen again, which gives null.
        assertNull(cache.b(460, 0, 9340, 4011, scan("aa:01", "bb:08", "bb:09")));

        // an inaccurate location is not handed out
        cache.a(460, 0, 9340, 4011, scan("aa:01", "aa:02", "aa:03"));
        cache.a("{\"location\":{\"accuracy\":6000}}");
        // Cell and scan are the same as the first match, so only the accuracy differs: 40 above
        // was returned, 6000 is not.
        assertNull(cache.b(460, 0, 9340, 4011, scan("aa:01", "aa:02", "aa:03")));
    }
}
