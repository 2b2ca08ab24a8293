/*
 * Unchecked exception, optionally carrying a message; callers need not declare it.
 */
package jp.co.ixvano.star.bt;

public final class OverFlowException extends RuntimeException{
	public OverFlowException(){
		super();
	}
	public OverFlowException(String s){
		super(s);
	}
}
