/*
 * Tests the payment calls against two local HTTP servers: a market stub reached through the proxy
 * setting by calls without a URL, and an AnswerServer that replies with a set text to calls given
 * its URL. Answers read code/order/..., where 0 is success and 1 to 3 are failures with no order
 * numbers. The tests cover the request sent, how answers are parsed or rejected, and the address
 * opened for confirmation.
 */
package iapp.star;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import jp.co.ixvano.star.payment.Payment;
import jp.co.ixvano.star.payment.PaymentException;
import jp.co.ixvano.star.payment.ResultData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import stubs.Connections;
import stubs.Market;

public class PaymentTest {
    private static final String ORDER = "ABCDEFGHIJ0123456789";
    private HttpServer market;
    private AnswerServer server;

    @Before
    public void start() throws Exception {
        Connections.register();
        market = Market.start(0);
        // Calls without a URL go to the market's own address, and pointing the proxy at the stub
        // answers them locally.
        AnswerServer.proxy(market.getAddress().getPort());
        server = new AnswerServer();
    }

    @After
    public void stop() {
        market.stop(0);
        server.server.stop(0);
    }

    @Test
    public void orderNumbersFromMarketAndFromGivenAddress() throws Exception {
        ResultData result = Payment.getOrderNo(1001L, 2, 3, "item", "param");
        assertEquals(0, result.code);
        // Order numbers are 20 characters long, like ORDER.
        assertEquals(20, result.order_no[0].length());
        result = Payment.getOrderNoMonthly(1001L, 2, "item", null);
        assertEquals(20, result.order_no[0].length());

        server.answer = "0/" + ORDER;
        result = Payment.getOrderNo(5L, 6, 7, "name", null, server.url("/o"));
        assertEquals(ORDER, result.order_no[0]);
        assertEquals("/o", server.path);
        assertEquals("guid=ON", server.query);
        // The body sends the given values as form fields in this order, with a null name or
        // parameter sent empty, and guid=ON goes in the query.
        assertEquals("uid=NULLGWDOCOMO&contents_id=5&item_id=6&amount=7&product_name=name&app_invoke_param=", server.body);
        // One trailing slash is accepted and adds no empty order number.
        server.answer = "0/" + ORDER + "/";
        result = Payment.getOrderNoMonthly(5L, 6, null, "p", server.url("/m"));
        assertEquals(1, result.order_no.length);
        assertEquals("uid=NULLGWDOCOMO&contents_id=5&item_id=6&product_name=&app_invoke_param=p", server.body);
    }

    @Test
    public void checkAtTheMarketIsNotPaid() throws Exception {
        ResultData result = Payment.check(1001L, 2);
        assertEquals(1, result.code);
        assertEquals(0, result.order_no.length);

        // a check may give several order numbers
        server.answer = "0/" + ORDER + "/" + ORDER;
        // check accepts several order numbers, while an order call answered with two is rejected
        // in the list below.
        assertEquals(2, Payment.check(1L, 2, server.url("/c")).order_no.length);
    }

    @Test
    public void failureCodesGiveEmptyOrderList() throws Exception {
        for (int code = 1; code <= 3; code++) {
            server.answer = code + "/";
            ResultData result = Payment.getOrderNo(1L, 2, 3, null, null, server.url("/"));
            assertEquals(code, result.code);
            assertEquals(0, result.order_no.length);
        }
    }

    @Test
    public void brokenAnswersThrowPaymentException() throws Exception {
        // Rejected in turn: an empty answer, a non-numeric code, no order number, a short order
        // number, two order numbers, and codes outside 0 to 3.
        String[] broken = {"", "x/" + ORDER, "0", "0/SHORT", "0/" + ORDER + "/" + ORDER, "7", "-1/" + ORDER};
        for (int i = 0; i < broken.length; i++) {
            server.answer = broken[i];
            try {
                Payment.getOrderNoMonthly(1L, 2, null, null, server.url("/"));
                fail(broken[i]);
            } catch (PaymentException expected) {
            }
        }
    }

    @Test
    public void confirmationOpensTheBrowser() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            Payment.openConfirmation(ORDER);
            Payment.openConfirmation("1", "http://localhost/bill");
        } finally {
            // Restored in finally so a failing call cannot leave the capture in place.
            System.setOut(out);
        }
        assertEquals("browser: http://appli.docomomarket.ne.jp/bill?uid=NULLGWDOCOMO&guid=ON&order_no=" + ORDER
                + "\nbrowser: http://localhost/bill?uid=NULLGWDOCOMO&guid=ON&order_no=1\n", printed.toString());
    }
}
