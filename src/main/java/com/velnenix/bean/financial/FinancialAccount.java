/*
 * Extends the shared account bean with three plain int values, bank, credit and ticket, each kept
 * in a field and read or written only through its getter and setter, with no checks.
 */
package com.velnenix.bean.financial;

import com.velnenix.bean.Account;

/**
 * [web服务协议管理通道.理财账户]
 *
 */
public class FinancialAccount extends Account {
	private static final long serialVersionUID = 188671851426077942L;
	
	private int bank;
	
	private int credit;
	
	private int ticket;
	
	public int getBank() {
		return bank;
	}

	public void setBank(int bank) {
		this.bank = bank;
	}

	public int getCredit() {
		return credit;
	}

	public void setCredit(int credit) {
		this.credit = credit;
	}

	public int getTicket() {
		return ticket;
	}

	public void setTicket(int ticket) {
		this.ticket = ticket;
	}

}
