package jp.co.ixvano.star.bt;

import com.docomostar.lang.XString;
import com.docomostar.system.InterruptedOperationException;
import com.docomostar.system.MailConstants;
import com.docomostar.system.MailException;
import com.docomostar.system.Message;
import com.docomostar.system.MessageDraft;
import com.docomostar.system.MessageReceived;
import com.docomostar.system.MessageSent;
import com.docomostar.system.StoreException;

import java.util.Vector;

/**com.docomostar.system.MessageAgent クラスのラッパークラス。
 * メッセージの送受信は com.docomostar.system.MessageAgent に委譲し、
 * 送受信時の通信量をカウントする。
 */
public final class MessageAgent implements MailConstants{
	/**
	 * Locations of received messages already counted, so each is counted once while this class is
	 * loaded.
	 */
	private static Vector getMessageIds = new Vector();
	/**デフォルトコンストラクタ。
	 */
	private MessageAgent(){
	}
	/**メッセージ一覧に含まれるメッセージの数を返す。
	 * @param destination メッセージの一覧
	 * @param location　メッセージの場所
	 * @return メッセージ数
	 */	
	public static int size(int destination, boolean location){
		return com.docomostar.system.MessageAgent.size(destination, location);
	}
	/**メッセージ一覧に含まれるメッセージのID一覧。
	 * @param destination メッセージの一覧
	 * @param location　メッセージの場所
	 * @return IDの配列
	 * @see #getMessage(int, int)
	 * @see #delete(int, int)
	 */	
	public static int[] getIds(int destination, boolean location){
		return com.docomostar.system.MessageAgent.getIds(destination, location);
	}
	/**メッセージを1つ取得する。
	 * @param destination メッセージの一覧
	 * @param location メッセージの場所
	 * @return Message メッセージ
	 * @see #getIds(int, boolean)
	 */	
	public static Message getMessage(int destination, int location) throws OverFlowException{
		try{
			Message msg = com.docomostar.system.MessageAgent.getMessage(destination, location);
			// Only destination 0 is counted.
			if(destination == 0){ //this is received message
				if(!getMessageIds.contains(new Integer(location))){
					BTCounter counter = BTCounter.getInstance();
					counter.checkConnectable();
					// Size is the sum of string lengths plus data bytes, e.g. sender 20, subject
					// 10, body 100, no data, two recipients of 20 each gives 170; null parts add 0.
					long byteCount = 0;
					MessageReceived r = (MessageReceived)msg;
					byteCount += r.getFrom(0).length();
					byteCount += (r.getSubject() != null ? r.getSubject().length() : 0);
					byteCount += (r.getBody() != null ? r.getBody().length() : 0);
					byteCount += (r.getData() != null ? r.getData().length : 0);
					XString[] xtos = r.getRecipients(0);
					if(xtos != null){
						for(int i = 0;i < xtos.length; i++){
							byteCount += xtos[i].length();
						}
					}
					counter.countUpReceiveCounter(byteCount);
					// Recorded only after counting succeeds, so if the counter throws, the next
					// fetch counts the message again.
					getMessageIds.addElement(new Integer(location));
				}
			}
			return msg;
		}
		catch(OverFlowException e){
			// Rethrown as a new exception with the same message; the original stack trace is lost.
			throw new OverFlowException(e.getMessage());
		}
	}
	/**指定した宛先にメッセージを送信する。
	 * @param to 送信先の所アドレス
	 * @param cc CCの宛先配列
	 * @param subject 件名
	 * @param body メッセージの本文
	 * @return 出来たらtrue出来なかったらfalse
	 */	
	public static boolean send(String to, String[] cc, String subject, byte[] body)
		throws MailException, InterruptedOperationException, StoreException{
		// Goes through the MessageDraft overload so the send is counted.
		return MessageAgent.send(new MessageDraft(to,cc,subject,body));
	}
	/**指定した宛先にメッセージを送信する。
	 * @param to 送信先の所アドレス
	 * @param cc CCの宛先
	 * @param subject 件名
	 * @param content コンテンツ
	 * @return 出来たらtrue出来なかったらfalse
	 */	
	public static boolean send(String to, XString cc, String subject, byte[] content)
		throws MailException, InterruptedOperationException, StoreException{
		return MessageAgent.send(new MessageDraft(to,cc,subject,content));
	}
	/**指定した下書きを送信する。
	 * @param draft 下書き
	 * @return 出来たらtrue出来なかったらfalse
	 */	
	public static boolean send(MessageDraft draft)
		throws MailException, InterruptedOperationException, StoreException{
		try{
			BTCounter counter = BTCounter.getInstance();
			counter.checkConnectable();
			// Size is taken before sending; null parts add 0.
			long byteCount = 0;
			byteCount += (draft.getSubject() != null ? draft.getSubject().length() : 0);
			byteCount += (draft.getBody() != null ? draft.getBody().length() : 0);
			byteCount += (draft.getData() != null ? draft.getData().length : 0);
			String[] tos = draft.getRecipients();
			if(tos != null){
				for(int i = 0; i < tos.length; i++){
					byteCount += tos[i].length();
				}
			}
			XString xto = draft.getXRecipient();
			if(xto != null){
				byteCount += xto.length();
			}
			XString[] xtos = draft.getXRecipients();
			if(xtos != null){
				for(int i = 0; i < xtos.length; i++){
					byteCount += xtos[i].length();
				}
			}
			
			boolean retVal = com.docomostar.system.MessageAgent.send(draft);
			// Counted after send returns, whether it returned true or false; if send throws,
			// nothing is counted.
			counter.countUpSendCounter(byteCount);
			return retVal;
		}
		catch(OverFlowException e){
			throw new OverFlowException(e.getMessage());
		}
	}
	/**指定したメッセージを送信する。
	 * @param draft 下書き
	 * @return 出来たらtrue出来なかったらfalse
	 */	
	public static boolean send(MessageSent draft)
		throws MailException, InterruptedOperationException, StoreException{
		try{
			BTCounter counter = BTCounter.getInstance();
			counter.checkConnectable();
			long byteCount = 0;
			byteCount += (draft.getSubject() != null ? draft.getSubject().length() : 0);
			byteCount += (draft.getBody() != null ? draft.getBody().length() : 0);
			byteCount += (draft.getData() != null ? draft.getData().length : 0);
			String[] tos = draft.getRecipients();
			if(tos != null){
				for(int i = 0; i < tos.length; i++){
					byteCount += tos[i].length();
				}
			}
			XString xto = draft.getXRecipient(0);
			if(xto != null){
				byteCount += xto.length();
			}
			XString[] xtos = draft.getXRecipients(0);
			if(xtos != null){
				for(int i = 0; i < xtos.length; i++){
					byteCount += xtos[i].length();
				}
			}

			// Same order as the draft overload: a thrown send adds nothing to the counter.
			boolean retVal = com.docomostar.system.MessageAgent.send(draft);
			counter.countUpSendCounter(byteCount);
			return retVal;
		}
		catch(OverFlowException e){
			throw new OverFlowException(e.getMessage());
		}
	}
	/**指定した場所からメッセージを削除する。
	 * @param destination メッセージ一覧(送信メッセージ等)
	 * @param location　メッセージの場所
	 */	
	public static void delete(int destination, int location){
		com.docomostar.system.MessageAgent.delete(destination, location);
	}
	/**新着メッセージを確認したかどうかを設定する。
	 * @param messageBoxId メッセージの一覧
	 * @param isSeen 確認したらtrue見てなかったらfalse
	 */	
	public static void setSeen(int messageBoxId, boolean isSeen) {
		com.docomostar.system.MessageAgent.setSeen(messageBoxId, isSeen);
	}
	/**新着メッセージを確認したかどうかを返す。
	 * @param destination メッセージの一覧
	 * @return ステータスを確認したらtrue見てなかったらfalse
	 */	
	public static boolean isSeen(int destination){
		return com.docomostar.system.MessageAgent.isSeen(destination);
	}
	/**下書きについて残りのバイト数を返す。
	 * @param draft メッセージの内容
	 * @return int 残りのバイト数
	 */	
	public static int getRemainingBytes(MessageDraft draft){
		return com.docomostar.system.MessageAgent.getRemainingBytes(draft);
	}
	
}
