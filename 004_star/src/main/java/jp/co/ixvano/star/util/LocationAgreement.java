/*
 * Asks the user whether location information may be used, and remembers a yes in a static flag so
 * later calls return without asking. The HTTP wrapper calls showAgreemenDialog before connecting;
 * a no becomes a SecurityException, and any other dialog result leaves the flag false so the next
 * call asks again.
 */
package jp.co.ixvano.star.util;

import com.docomostar.ui.Dialog;

/**
 * 位置情報取得確認ダイアログを表示し、判定制御のクラスです。<br>
 * 本判定の制御は、本IF確認ダイアログ表示内とそこから呼び出されるIFのみで行い、
 * 変数isAgreedにより制御され、ダイアログが表示中は他から呼び出される本IFをブロック処理し、呼び出し
 * されません。<br>
 * ダイアログの判定[確認]の場合は、
 * {@link #isAgreed}で取得されるフラグにtrueを設定し、ダイアログを終了させます。<br>
 * ダイアログの判定[取消]の場合は、ダイアログを終了後java.lang.SecurityException()を通知します。<br>
 * それ以外の判定の場合と、既に判定が[確認]で完了している場合はそのままアプリケーションを継続します。<br>
 *
 */
public final class  LocationAgreement {
    private static Object lockObj = new Object();
    private static final String TITLE = "確認";
    private static final String MSG = "位置情報を取得し利用(第三者への"
                                        + "送信を含む)する機能を使いますか?";

    /**
     * Set only on a yes and never reset, so one yes skips the dialog for the rest of the process.
     */
    private static boolean isAgreed = false;

    private LocationAgreement() {

    }

    /**
     * 確認ダイアログ表示による判定結果の有無を取得します。
     * @return アプリケーションを起動してから位置情報の利用を
     * 許可した場合はtrue、それ以外はfalseです。
     *
     */
    public static boolean isAgreed() {
        return isAgreed;
    }

    /**
     * 位置情報取得をするかどうかを表した使用許諾ダイアログを表示、
     * 取得するかしないか判断します。<br>
     * 同時に本IF及びstaticに定義されているIFの呼び出しが行われた場合、ブロック処理し、
     * 判定を行います。
     * @throws SecurityException 位置情報処理取得の利用を許可しなかったことを通知します。
     *
     */
    public static synchronized void showAgreemenDialog() {
        synchronized (lockObj) {
            if (!isAgreed) {
                Dialog dialog = null;
                int iret = -1;
                // 3: はい/いいえダイアログ
                dialog = new Dialog(3, TITLE);
                dialog.setText(MSG);
                iret = dialog.show();
                // 4: はい、8: いいえ
                if (iret == 4) {
                    isAgreed = true;
                } else if (iret == 8) {
                    // Unwinding releases both locks; the flag stays false, so a later call shows
                    // the dialog again.
                    throw new java.lang.SecurityException();
                }
            }
        }
    }

}
