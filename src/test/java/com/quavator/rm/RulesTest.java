package com.quavator.rm;

import static org.junit.Assert.assertEquals;

import com.quavator.rm.util.DesUtil;
import com.quavator.rm.util.SearchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void searchStringsMarkEachSyllableForTheDatabaseLikePatterns() {
        // the DAOs match spellings with like '%$' || ? || '%'
        assertEquals("$zhang$san", SearchUtils.fullSearchableString("张三"));
        assertEquals("zs", SearchUtils.initialSearchableString("张三"));
        assertEquals("$a$1", SearchUtils.fullSearchableString("A1"));
    }

    @Test
    public void loginPasswordIsDesEcbBase64() throws Exception {
        assertEquals("BFoYL7vsSmZuTXyHHuAJMQ==", DesUtil.encrypt("zs123456", "CHANGEME"));
    }
}
