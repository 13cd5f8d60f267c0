/*
 * Joins the summaries of a list of banks, each followed by a blank line, and always ends with a
 * note from the never_give_pin string, even when the list is null or empty.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;

import au.com.garlevan.cityofcockburn.R;

import java.util.List;

public class BankingDetails {

	List<Bank> Banks;

	public String getSummary(Context ctx){
		
		StringBuilder result = new StringBuilder();
		if(Banks!=null && !Banks.isEmpty()){
			
			for(int i=0;i<Banks.size();i++){
				if(Banks.get(i)!=null){
					result.append(Banks.get(i).getSummary(ctx));
				}
				// The newline is added even for a null entry, so a null bank still leaves an empty
				// line.
				result.append("\n");
			}
		}
		result.append("Note:" + ctx.getResources().getString(R.string.never_give_pin));
		return result.toString();
	}
	public List<Bank> getBanks() {
		return Banks;
	}

	public void setBanks(List<Bank> banks) {
		Banks = banks;
	}
}
