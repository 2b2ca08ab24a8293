/*
 * Checks MemoCameraData's rules through its static API alone: a memo needs a photo id or text, at
 * most 100 are held, memos are filtered and indexed by day, and save and load keep order, text and
 * date. Each test points storage at a fresh temporary folder and calls init first, so every count
 * starts from zero.
 */
package iapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Date;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import stubs.Connections;

public class MemoCameraDataTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    /**
     * Fixed once per test instance, so "today" and "yesterday" stay on the same two days for every
     * insert and lookup in a test.
     */
    private final Date today = new Date();
    /**
     * Exactly one day earlier: 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private final Date yesterday = new Date(today.getTime() - 24L * 60 * 60 * 1000);

    @Before
    public void start() {
        // The store writes under the "star.data" property, so each test saves into its own empty
        // folder and never sees another test's file.
        System.setProperty("star.data", folder.getRoot().getPath());
        Connections.register();
        MemoCameraData.init();
    }

    private static MemoCameraData.MemoData memo(int id, String text) {
        MemoCameraData.MemoData memo = new MemoCameraData.MemoData();
        memo.imageStoreId = id;
        memo.text = text;
        return memo;
    }

    /**
     * Returns whether the store accepted the memo.
     */
    private static boolean insert(int id, String text, Date date) {
        MemoCameraData.MemoData memo = memo(id, text);
        boolean stored = MemoCameraData.insertMemoData(memo);
        // The date is written onto the passed object only after insertMemoData accepted it, so the
        // day tests rely on the store keeping this very object; with a null date or a refused memo
        // the date is left as the store set it.
        memo.date = stored && date != null ? date : memo.date;
        return stored;
    }

    @Test
    public void memoNeedsPhotoOrText() {
        // Id 0 with empty text is refused, while a photo id alone or text alone is enough; only
        // the two accepted memos count.
        assertFalse(insert(0, "", null));
        assertTrue(insert(3, "", null));
        assertTrue(insert(0, "t", null));
        assertEquals(2, MemoCameraData.getMemoDataMax());
    }

    @Test
    public void atMostOneHundredMemos() {
        for (int i = 0; i < 100; i++) {
            assertTrue(insert(0, "m" + i, null));
        }
        // The 101st memo is refused even with a photo id, and the count stays at 100.
        assertFalse(insert(5, "over", null));
        assertEquals(100, MemoCameraData.getMemoDataMax());
    }

    @Test
    public void dayFilterIndexDeleteAndLastMemo() {
        // Insertion order is y1, t1, y2, t2, t3, so yesterday's index 1 is y2 and today's last
        // memo is t3.
        insert(1, "y1", yesterday);
        insert(2, "t1", today);
        insert(3, "y2", yesterday);
        insert(4, "t2", today);
        insert(5, "t3", today);
        assertEquals(2, MemoCameraData.getMemoDataMax_Day(yesterday));
        assertEquals(3, MemoCameraData.getMemoDataMax_Day(today));
        assertEquals("y2", MemoCameraData.getMemoData_Day(yesterday, 1).text);
        assertEquals("t3", MemoCameraData.getLastMemoData_Date(today).text);

        // Today's list is t1, t2, t3; deleting index 1 removes t2, so t3 moves up to index 1 and
        // the total falls from 5 to 4.
        MemoCameraData.deleteMemoData_Day(today, 1);
        assertEquals("t3", MemoCameraData.getMemoData_Day(today, 1).text);
        assertEquals(4, MemoCameraData.getMemoDataMax());
        // A day with no memos yields an empty memo with id 0 and text "" rather than null.
        MemoCameraData.MemoData none = MemoCameraData.getLastMemoData_Date(new Date(0));
        assertEquals(0, none.imageStoreId);
        assertEquals("", none.text);
    }

    @Test
    public void saveThenLoadKeepsOrderTextAndDate() {
        // Loading before anything was saved leaves the store empty.
        MemoCameraData.load();
        assertEquals(0, MemoCameraData.getMemoDataMax());
        insert(7, "日本語", yesterday);
        insert(0, "second", today);
        // Saved before deleteAllMemoData, so the load afterwards can only restore the two memos
        // from the file, including the Japanese text and yesterday's exact date.
        MemoCameraData.save();
        MemoCameraData.deleteAllMemoData();
        assertEquals(0, MemoCameraData.getMemoDataMax());
        MemoCameraData.load();
        assertEquals(2, MemoCameraData.getMemoDataMax());
        MemoCameraData.MemoData first = MemoCameraData.getMemoData_Day(yesterday, 0);
        assertEquals(7, first.imageStoreId);
        assertEquals("日本語", first.text);
        assertEquals(yesterday, first.date);
        assertEquals("second", MemoCameraData.getLastMemoData_Date(today).text);
    }
}
