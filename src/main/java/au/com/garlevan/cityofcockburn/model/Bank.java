/*
 * Holds one bank account's name, bank, BSB and account number, and formats them into a labelled
 * summary. getSummary appends one line per field that is non-null and non-empty, prefixed by its
 * localized label, and skips the others, so an account with no fields yields an empty string.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;
import android.content.res.Resources;

import au.com.garlevan.cityofcockburn.R;

public class Bank {

	
	String accountName;
	String bankName;
	String bsbNo;
	String accountNo;
	
	public String getSummary(Context ctx){
		
		Resources res = ctx.getResources();
		StringBuilder result = new StringBuilder();
		if(accountName!=null && !accountName.isEmpty()){
			// Unlike the other lines, the account name line ends with a space before its newline.
			result.append(res.getString(R.string.account_name) + " " + accountName + " \n");
		}
		if(bankName!=null && !bankName.isEmpty()){
			result.append(res.getString(R.string.bank_name) + " " + bankName + "\n");
		}
		if(bsbNo!=null && !bsbNo.isEmpty()){
			result.append(res.getString(R.string.bsb_no) + " " + bsbNo + "\n");
		}
		if(accountNo!=null && !accountNo.isEmpty()){
			result.append(res.getString(R.string.account_no) + " " + accountNo + "\n");
		}
		return result.toString();
	}	
	
	public String getAccountName() {
		return accountName;
	}
	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}
	public String getBankName() {
		return bankName;
	}
	public void setBankName(String bankName) {
		this.bankName = bankName;
	}
	public String getBsbNo() {
		return bsbNo;
	}
	public void setBsbNo(String bsbNo) {
		this.bsbNo = bsbNo;
	}
	public String getAccountNo() {
		return accountNo;
	}
	public void setAccountNo(String accountNo) {
		this.accountNo = accountNo;
	}
}
