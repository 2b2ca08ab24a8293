/*
 * Tests startup. The first screen's label and timer follow the paid flag saved by the previous
 * start. Firing the timer moves on to the title form, each start adds one to the use count, and
 * the market check sets, clears or keeps the flag. Storage goes to a new temporary folder, and the
 * proxy points at the market stub.
 */
package iapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import sog.fw.AppManager;
import stubs.Connections;
import stubs.Market;

/** Starts as the phone's window does: Main, then the timer fired through AppManager.fireTimer. */
public class StartTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer market;

    @Before
    public void start() throws Exception {
        System.setProperty("star.data", folder.getRoot().getPath());
        Connections.register();
        market = Market.start(0);
        AnswerServer.proxy(market.getAddress().getPort());
    }

    @After
    public void stop() {
        market.stop(0);
    }

    /** Starts the application, checks its first screen and fires its timer. */
    private static void run(boolean paid) {
        new Main().start();
        FormTop top = (FormTop) AppManager.current();
        // The network warning is visible only when the saved flag says not paid.
        assertEquals("課金チェックのためにネットに接続します。", top.klabel1.getText());
        assertEquals(!paid, top.klabel1.isVisible());
        // When paid the timer is due within 100; otherwise it is due later.
        assertEquals(paid, AppManager.nextTimer() <= 100);
        assertTrue(top.kpicture1.getPicture() != null);
        AppManager.fireTimer();
        assertTrue(AppManager.current() instanceof FormTitle);
    }

    @Test
    public void notPaidCountsEachStart() {
        run(false);
        assertEquals(1, UgopicData.usedCount);
        assertFalse(UgopicData.getPaymentEnable());
        run(false);
        assertEquals(2, UgopicData.usedCount);
    }

    @Test
    public void checkWithoutMarketFailsQuietly() {
        market.stop(0);
        run(false);
        assertEquals(1, UgopicData.usedCount);
    }

    @Test
    public void paidAnswerEnablesUntilMarketSaysNotPaid() throws Exception {
        AnswerServer paid = new AnswerServer();
        paid.answer = "0/ABCDEFGHIJ0123456789";
        AnswerServer.proxy(paid.port());
        run(false);
        assertEquals("/iaccep/payment_status", paid.path);
        // The check posts the contents and item IDs from UgopicPayment to the payment status path.
        assertEquals("uid=NULLGWDOCOMO&contents_id=1001&item_id=1", paid.body);
        assertTrue(UgopicData.getPaymentEnable());

        // the next start hides the label; a failed check leaves the state as it was
        paid.server.stop(0);
        // With the answering server stopped the check fails, so the flag saved as paid stays set.
        run(true);
        assertTrue(UgopicData.getPaymentEnable());
        AnswerServer.proxy(market.getAddress().getPort());
        // The market stub answers not paid, which clears the flag, and three runs give a count of
        // 3.
        run(true);
        assertFalse(UgopicData.getPaymentEnable());
        assertEquals(3, UgopicData.usedCount);
    }
}
