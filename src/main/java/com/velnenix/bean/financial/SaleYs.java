/*
 * Serializable holder of an id string, a risk level string and an evaluation time stored as a
 * long, each exposed through a plain getter and setter with no validation or defaults.
 */
package com.velnenix.bean.financial;

import java.io.Serializable;

public class SaleYs implements Serializable {
	private static final long serialVersionUID = 6546601931760991755L;
	
	private String sid;
	/**风险等级**/
	private String risk;
	/**评测时间**/
	private long time;
	

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getRisk() {
		return risk;
	}

	public void setRisk(String risk) {
		this.risk = risk;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

}
