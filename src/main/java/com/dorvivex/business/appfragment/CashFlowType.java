/*
 * Four package-private constants naming kinds of cash-flow action; they carry no data or behavior.
 */
package com.dorvivex.business.appfragment;

enum CashFlowType {
	CashFlowWithdraw,
	CashFlowRecharge,
	CashFlowBindPayType,
	CashFlowBindList,
}
