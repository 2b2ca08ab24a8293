/*
 * Drives the whole memo camera app through AppManager.key, the way the phone's window delivers
 * keys, and checks what the forms show and what MemoCameraData stores. Phone.answer queues the
 * reply to the next dialog before the key that opens it. The tests cover the top menu and each of
 * its forms: the new-memo form, today's memo list, the calendar, delete-all and exit. Saved data
 * goes to a temporary folder, so starting Main again, or calling init and load, shows what was
 * really written.
 */
package iapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sog.fw.AppManager;
import stubs.Connections;
import stubs.Phone;

/** The application driven as the phone's window drives it: keys through AppManager.key. */
public class MemoCameraTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private FormTop top;

    @Before
    public void start() {
        // Storage goes to this test's own folder, so the app starts with no memos.
        System.setProperty("star.data", folder.getRoot().getPath());
        Connections.register();
        // Starting Main leaves the top form current; the tests keep it to compare against
        // AppManager.current after each return.
        new Main().start();
        top = (FormTop) AppManager.current();
    }

    /**
     * Sends a key down and then up, as one press.
     */
    static void press(int key) {
        AppManager.key(key, true);
        AppManager.key(key, false);
    }

    /** A new memo through Form1: optionally a photo, then the text typed. */
    static Form1 newMemo(boolean photo, String text) {
        // From the top form this key opens Form1, which the caller checks by the cast.
        press(1);
        Form1 form = (Form1) AppManager.current();
        if (photo) {
            // On Form1 this key takes the photo, as newMemoWithPhotoAndText shows: the picture
            // becomes visible and imageStoreId is positive.
            press(20);
        }
        press(19);
        // The text is queued before the key that opens the text prompt, so the prompt can take it
        // without waiting.
        Phone.answer(text);
        press(20);
        press(19);
        // The reply of 4 to the save prompt accepts; the form then closes back to the top form if
        // the memo was stored.
        Phone.answer(4);
        press(20);
        return form;
    }

    @Test
    public void menuShowsCountAndTodaysLastPhoto() {
        // With no memos the top form shows a count of 0 out of 100 and hides today's last photo.
        assertEquals(" メモ数 0 / 100( 最大メモ数)", top.klabel1.getText());
        assertFalse(top.kpicture2.isVisible());
        press(2);
        assertTrue(AppManager.current() instanceof Form2);
        press(12);
        press(3);
        assertTrue(AppManager.current() instanceof Form3);
        press(12);
        // From Form3, these two keys open Form2 for the date shown there.
        press(19);
        press(20);
        assertTrue(AppManager.current() instanceof Form2);
        press(12);
        assertEquals(top, AppManager.current());
    }

    @Test
    public void newMemoWithPhotoAndText() {
        press(1);
        Form1 form = (Form1) AppManager.current();
        press(20);
        assertTrue(form.kpicture1.isVisible());
        assertTrue(form.imageStoreId > 0);
        // The label shows the time the photo was taken, formatted as XDate formats the current
        // date.
        assertEquals(XDate.getDateAndTimeString(XDate.getNowDate()), form.klabel1.getText());
        press(19);
        Phone.answer("買い物");
        press(20);
        assertEquals("買い物", form.ktextbox_kana.getText());
        press(19);
        Phone.answer(4);
        press(20);

        assertEquals(top, AppManager.current());
        MemoCameraData.MemoData memo = MemoCameraData.getLastMemoData_Date(XDate.getNowDate());
        assertEquals("買い物", memo.text);
        assertEquals(form.imageStoreId, memo.imageStoreId);
        assertEquals(" メモ数 1 / 100( 最大メモ数)", top.klabel1.getText());
        assertTrue(top.kpicture2.isVisible());
        // saved
        MemoCameraData.init();
        MemoCameraData.load();
        assertEquals(1, MemoCameraData.getMemoDataMax());
    }

    @Test
    public void emptyMemoIsRefusedAndFormStaysOpen() {
        Form1 form = newMemo(false, "");
        // A memo with neither photo nor text is refused, so Form1 stays current and nothing is
        // stored.
        assertEquals(form, AppManager.current());
        assertEquals(0, MemoCameraData.getMemoDataMax());
        press(12);
        assertEquals(top, AppManager.current());
    }

    @Test
    public void todaysMemosPageCyclicallyAndDelete() {
        newMemo(false, "a");
        newMemo(false, "b");
        newMemo(true, "c");
        press(2);
        Form2 form = (Form2) AppManager.current();
        // The list opens on the newest memo, 3 of 3, whose photo is shown.
        assertEquals("3 / 3", form.klabel4.getText());
        assertTrue(form.kpicture1.isVisible());
        // Paging wraps in both directions: forward from 3 goes to 1, and back twice from 1 goes
        // through 3 to 2.
        press(18);
        assertEquals("1 / 3", form.klabel4.getText());
        press(16);
        press(16);
        assertEquals("2 / 3", form.klabel4.getText());

        // Deleting takes two accepted prompts; memo "b" at position 2 goes, so the page shows 1 of
        // 2.
        Phone.answer(4);
        Phone.answer(4);
        press(13);
        assertEquals("1 / 2", form.klabel4.getText());
        MemoCameraData.init();
        MemoCameraData.load();
        // After the reload, index 1 of today is "c", so the deletion was written to storage at
        // once.
        assertEquals("c", MemoCameraData.getMemoData_Day(XDate.getNowDate(), 1).text);

        // A reply of 8 to the first prompt cancels, and both memos remain.
        Phone.answer(8);
        press(13);
        assertEquals(2, MemoCameraData.getMemoDataMax());
        for (int i = 0; i < 2; i++) {
            Phone.answer(4);
            Phone.answer(4);
            press(13);
        }
        // Once the last memo is deleted, the list shows an empty message, 0 of 0, and no picture.
        assertEquals(" メモデータがありません。", form.klabel1.getText());
        assertEquals("0 / 0", form.klabel4.getText());
        assertFalse(form.kpicture1.isVisible());
        press(12);
        assertEquals(" メモ数 0 / 100( 最大メモ数)", top.klabel1.getText());
    }

    @Test
    public void calendarMovesDateAndOpensThatDay() {
        newMemo(true, "today");
        press(3);
        Form3 form = (Form3) AppManager.current();
        assertEquals(" メモ 1 個", form.klabel2.getText());
        assertEquals("today", form.klabel1.getText());
        assertTrue(form.kpicture1.isVisible());
        // This key moves the date picker back one day, which has no memos; the check below
        // compares whole days only.
        press(16);
        assertEquals(" メモ 0 個", form.klabel2.getText());
        assertFalse(form.kpicture1.isVisible());
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -1);
        assertTrue(MemoCameraData.isSameDay(day.getTime(), form.kdatepicker1.getDate()));
        // These keys bring the picker back to a day with the one memo.
        press(19);
        press(17);
        press(18);
        assertEquals(" メモ 1 個", form.klabel2.getText());
        // Form2 opens with just the chosen day's memos, so it shows 1 of 1.
        press(22);
        Form2 memos = (Form2) AppManager.current();
        assertEquals("1 / 1", memos.klabel4.getText());
    }

    @Test
    public void deleteAllAndExitKeepMemosForNextStart() {
        newMemo(false, "a");
        // On the top form, declining the delete-all prompt keeps the memo; accepting it clears
        // everything and the count drops to 0.
        Phone.answer(8);
        press(13);
        assertEquals(1, MemoCameraData.getMemoDataMax());
        Phone.answer(4);
        press(13);
        assertEquals(" メモ数 0 / 100( 最大メモ数)", top.klabel1.getText());

        newMemo(true, "kept");
        Phone.answer(8);
        // Declining the exit prompt stays on the top form; accepting it leaves no current form.
        press(12);
        assertEquals(top, AppManager.current());
        Phone.answer(4);
        press(12);
        assertNull(AppManager.current());

        // A new start reloads from storage, so the memo made before exit and its photo are back.
        new Main().start();
        top = (FormTop) AppManager.current();
        assertEquals(" メモ数 1 / 100( 最大メモ数)", top.klabel1.getText());
        assertTrue(top.kpicture2.isVisible());
    }
}
