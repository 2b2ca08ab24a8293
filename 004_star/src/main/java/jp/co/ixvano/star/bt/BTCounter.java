/*
 * Keeps application-wide byte totals for sending and receiving, caps each at 3 MiB (3,145,728
 * bytes), and zeroes both once a day after midnight. The single instance builds a schedule holding
 * the next midnight after its start time. Every method except getInstance() first calls check(),
 * which zeroes the totals once that time has passed and builds the next schedule on the following
 * call. DDPConnection calls checkConnectable() before connecting and the count-up methods
 * afterwards.
 */
package jp.co.ixvano.star.bt;

import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

/**
 * 
 * <p>
 * BT通信量カウンタ
 * </p>
 * <p>
 * <b>機能概要 :</b><br>
 * 
 * 送受信量(バイト数)のカウント
 * 
 * <br><b>処理概要：</b><br>
 * 
 * 以下の処理を行う
 * 
 * <ol>
 * <li/>通信量が上限に達しているかを判定する
 * <li/>リセットスケジュール(毎日00:00:00)を作成する
 * <li/>送受信量を保持</li>
 * <li/>送受信量をリセットする</li> </ol>
 * </p>
 * */
public final class BTCounter {

    /**
     * シングルトンインスタンス
     */
    private static BTCounter instance = new BTCounter();

    /**
     * 送信量カウンタ
     */
    private static long sendCounter = 0;

    /**
     * 受信量カウンタ
     */
    private static long receiveCounter = 0;

    /**
     * 最大送信量
     */
    private static final long MAX_SEND_SIZE = 3L * 1024 * 1024;

    /**
     * 最大受信量
     */
    private static final long MAX_RECEIVE_SIZE = 3L * 1024 * 1024;

    /**
     * リセットスケジュール
     */
    private Vector schedule;

    /**
     * リセットの開始日時
     */
    private Date start;

    /**
     * プライベートコンストラクタ<br>
     */
    private BTCounter() {
        // The instance is created by a static field initializer, so start is the moment the class
        // is initialised.
        reschedule();
    }

    /**
     * 
     * リセットスケジュールの再作成
     * 
     */
    private void reschedule() {
        schedule = new Vector();
        start = new Date();

        // The schedule only ever holds this one entry, so lastElement() in check() is that
        // midnight.
        add(format("00:00:00"));

        return;
    }

    /**
     * 
     * 時刻文字列のフォーマット
     * 
     * @param time
     *            "00:00:00"
     * @return フォーマットされたDateオブジェクトもしくはnull
     */
    private Date format(String time) {
        // Splits at the first two colons; a missing colon returns null, and a non-numeric part
        // leaves its field at -1, which the range check then rejects.
        int div1 = time.indexOf(':');
        if( div1 < 0 )return null;
        int div2 = time.indexOf(':', div1+1);
        if( div2 < 0 )return null;

        int hour = -1;
        int min  = -1;
        int sec  = -1;

        try {
            hour = Integer.parseInt(time.substring(0, div1));
            min  = Integer.parseInt(time.substring(div1+1,div2));
            sec  = Integer.parseInt(time.substring(div2+1));
        }
        catch (NumberFormatException e) {
        }

        if (hour < 0 || hour  > 23 ||
                 min < 0 ||  min  > 59 ||
                 sec < 0 ||  sec  > 59   ) {
            System.err.println("reset.txt: format error: " + time);
            return null;
        }

        return reset(hour, min, sec);
    }

    /**
     * 当日もしくは翌日の時刻を計算する
     * 
     * @param hour
     *            時
     * @param min
     *            分
     * @param sec
     *            秒
     * @return 引数で指定された時刻のDateオブジェクト
     */
    private Date reset(int hour, int min, int sec) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(start);

        // Times of day are packed as hhmmss integers so they compare in order; for example,
        // 13:05:30 becomes 130530.
        int now    = cal.get(Calendar.HOUR_OF_DAY)*10000 +
                     cal.get(Calendar.MINUTE)*100        +
                     cal.get(Calendar.SECOND);
        int newval = hour*10000 + min*100 + sec;

        // A time not later than start's time of day moves to the next day. For 00:00:00 newval is
        // 0, so the reset always lands on the following midnight. Raising DATE past month end
        // rolls over because Calendar is lenient by default.
        if (newval <= now) {
            cal.set(Calendar.DATE, cal.get(Calendar.DATE) + 1);
        }
        cal.set(Calendar.HOUR_OF_DAY, hour);
        cal.set(Calendar.MINUTE, min);
        // Milliseconds are not set, so the result keeps start's millisecond part.
        cal.set(Calendar.SECOND, sec);
        return cal.getTime();
    }

    /**
     * 
     * 登録ソート
     * 
     * @param rec 挿入するDate
     * 
     */
    private void add(Date rec) {
        if (schedule.size() == 0) {
            schedule.addElement(rec);
            return;
        }
        // Inserts after the last entry not later than rec, which keeps the vector ascending and
        // puts equal times after the existing ones.
        for (int i = schedule.size() - 1; i >= 0; i--) {
            if (((Date) schedule.elementAt(i)).getTime() <= rec.getTime()) {
                schedule.insertElementAt(rec, i + 1);
                return;
            }
        }
        schedule.insertElementAt(rec, 0);
        return;
    }

    /**
     * 
     * 各種手続きの前に呼び出す事によって，カウンタの保持量をリセットするかどうかの判断をする．
     * 
     */
    private void check() {
        long begin, end;

        // リセット時刻が登録されていない場合
        if (schedule.size() == 0) {
            return;
        }

        begin = start.getTime();
        end = ((Date) schedule.lastElement()).getTime();

        // 最後のリセット時刻が開始日時より前の場合はスケジュールを作り直す
        if (end < begin) {
            // No totals are zeroed on this path. Example: started at 13:05 on day 1 with day 2
            // 00:00 scheduled; a check at 08:00 on day 2 zeroes the totals and moves start to
            // 08:00; the next check lands here and schedules day 3 00:00.
            reschedule();
            return;
        }

        // 現在時刻
        Date now = new Date();
        end = now.getTime();

        // リセット処理
        for (int i = 0; i < schedule.size(); i++) {
            long val = ((Date) schedule.elementAt(i)).getTime();
            // A reset fires when a scheduled time lies in [start, now). Moving start to now keeps
            // the same time from firing twice.
            if (begin <= val && val < end) {
                sendCounter = 0;
                receiveCounter = 0;
                start = now;
                break;
            }
        }
    }

    /**
     * 
     * <p>
     * シングルトンでこのクラスのインスタンスを取得します。 このメソッドから取得したインスタンスは、網羅的なカウンター
     * (BT通信のみ) をアプリケーション中で管理します。
     * </p>
     * 
     * @return [BTCounter]
     */
    public static BTCounter getInstance() {
        return instance;
    }

    /**
     * <p>
     * 新規にコネクションが成立可能かカウンターを確認します。 新しく通信を行う為に、もし通信量がオーバーしていた場合
     * "OverFlowException"が投げられますので、アプリケーションでキャッチしてください。
     * 本メソットは自動カウントアップをしません。<br>
     * </p>
     * 
     * @throws OverFlowException
     *             カウンタオーバー
     */
    public void checkConnectable() throws OverFlowException {

        check();
        // The limits are inclusive, so reaching exactly 3,145,728 bytes already blocks. Receive is
        // tested first, so its message wins when both limits are reached.
        if (receiveCounter >= MAX_RECEIVE_SIZE) {
            throw new OverFlowException("受信量が上限に達しています");
        }
        if (sendCounter >= MAX_SEND_SIZE) {
            throw new OverFlowException("送信量が上限に達しています");
        }
    }

    /**
     * <p>
     * 送信カウンターの現在の残り送信量を取得します。<br>
     * 
     * </p>
     * 
     * @return 送信量
     */
    public long getRemainSendCount() {
        check();
        // Count-ups are not capped, so a total can pass the limit. The result is clamped:
        // 3,200,000 bytes sent gives -54,272, returned as 0.
        long ret = MAX_SEND_SIZE - sendCounter;
        return (ret < 0 ? 0 : ret);
    }

    /**
     * 
     * <p>
     * 受信カウンターの現在の残り受信量を取得します。<br>
     * </p>
     * 
     * @return 受信量
     * 
     */
    public long getRemainRecvCount() {
        check();
        long ret = MAX_RECEIVE_SIZE - receiveCounter;
        return (ret < 0 ? 0 : ret);
    }

    /**
     * 
     * <p>
     * 受信カウンターの度数をカウントアップします。<br>
     * </p>
     * 
     * @param count
     *            [long] 正の数
     */
    void countUpReceiveCounter(long count) throws OverFlowException {

        check();
        // The sum is smaller than the old value only for a negative count or when the long
        // addition wraps. Both are rejected, and zero is accepted.
        if (receiveCounter + count >= receiveCounter) {
            receiveCounter += count;
        } else {
            throw new IllegalArgumentException("受信量カウンタに異常値が渡されました");
        }
    }

    /**
     * 
     * <p>
     * 送信カウンターの度数をカウントアップします。<br>
     * </p>
     * 
     * @param count
     *            [long] 正の数
     */
    void countUpSendCounter(long count) throws OverFlowException {

        check();
        if (sendCounter + count >= sendCounter) {
            sendCounter += count;
        } else {
            throw new IllegalArgumentException("送信量カウンタに異常値が渡されました");
        }
    }

    /**
     * <p>
     * 新規にコネクション可能かカウンターを確認します。 新しく通信を行う為に、もし通信量がオーバーしていた場合falseを返します。
     * 本メソットは自動カウントアップをしません。<br>
     * リセット時刻を過ぎている場合は、リセットを自動的に行う。
     * </p>
     * 
     * @return boolean 成功時：true、 失敗時：false
     */
    public boolean isConnectable() {
        try {
            checkConnectable();
            return true;
        } catch (OverFlowException e) {
            return false;
        }
    }

    /**
     * <p>
     * 送信カウンターの現在の送信量を取得します。<br>
     * 
     * </p>
     * 
     * @return 送信量
     */
    public long getSendCount() {
        check();
        return sendCounter;
    }

    /**
     * <p>
     * 受信カウンターの現在の受信量を取得します。<br>
     * </p>
     * 
     * @return 受信量
     */
    public long getRecvCount() {
        check();
        return receiveCounter;
    }

}// End of class
