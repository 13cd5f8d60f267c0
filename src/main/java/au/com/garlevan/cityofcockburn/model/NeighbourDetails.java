/*
 * Collects neighbours' contact strings in four lists, one for each side of a home (behind, left,
 * right, opposite), and renders them into one localized text summary. The accessors set and return
 * each list as a whole reference, and getSummary walks the lists in that fixed order.
 */
package au.com.garlevan.cityofcockburn.model;

import android.content.Context;
import android.content.res.Resources;

import au.com.garlevan.cityofcockburn.R;

import java.util.List;

public class NeighbourDetails {

	List<String> behindContacts;
	List<String> leftContacts;
	List<String> rightContacts;
	List<String> oppositeContacts;
	
	/**
	 * A list that is null or empty prints nothing, not even its heading. Otherwise the heading is
	 * followed by a blank line and then one numbered line for each non-empty entry. Numbers come
	 * from the position i + 1, so a skipped null or empty entry leaves a gap: for the entries "A",
	 * "", "C" the output numbers them 1 and 3.
	 */
	public String getSummary(Context context){
		
		Resources resources = context.getResources();
		StringBuilder stringBuilder = new StringBuilder();

		if(behindContacts != null && !behindContacts.isEmpty()){
			stringBuilder.append(resources.getString(R.string.behind) + "\n\n");
			for (int i = 0; i < behindContacts.size(); i++) {
				if(behindContacts.get(i) != null && !behindContacts.get(i).isEmpty())
				stringBuilder.append(resources.getString(R.string.contact) + " "+ (i+1) + ": " + behindContacts.get(i).toString() + "\n");
				// This append sits outside the if, so it runs for every entry, skipped ones
				// included, and adds a blank line after each position.
				stringBuilder.append("\n");
			}
		}
		
		
		if(leftContacts != null && !leftContacts.isEmpty()){
			stringBuilder.append(resources.getString(R.string.left) + "\n\n");
			for (int i = 0; i < leftContacts.size(); i++) {
				if(leftContacts.get(i) != null && !leftContacts.get(i).isEmpty())
				stringBuilder.append(resources.getString(R.string.contact) + " "+ (i+1) + ": " + leftContacts.get(i).toString() + "\n");
				stringBuilder.append("\n");
			}
		}
		

		if(rightContacts != null && !rightContacts.isEmpty()){
			stringBuilder.append(resources.getString(R.string.right) + "\n\n");
			for (int i = 0; i < rightContacts.size(); i++) {
				if(rightContacts.get(i) != null && !rightContacts.get(i).isEmpty())
				stringBuilder.append(resources.getString(R.string.contact) + " "+ (i+1) + ": " + rightContacts.get(i).toString() + "\n");
				stringBuilder.append("\n");
			}
		}
		
		
		if(oppositeContacts != null && !oppositeContacts.isEmpty()){
			stringBuilder.append(resources.getString(R.string.opposite) + "\n\n");
			for (int i = 0; i < oppositeContacts.size(); i++) {
				if(oppositeContacts.get(i) != null && !oppositeContacts.get(i).isEmpty())
				stringBuilder.append(resources.getString(R.string.contact) + " "+ (i+1) + ": " + oppositeContacts.get(i).toString() + "\n");
				stringBuilder.append("\n");
			}
		}


		return stringBuilder.toString();
	}
	
	public List<String> getBehindContacts() {
		return behindContacts;
	}
	public void setBehindContacts(List<String> behindContacts) {
		this.behindContacts = behindContacts;
	}
	public List<String> getLeftContacts() {
		return leftContacts;
	}
	public void setLeftContacts(List<String> leftContacts) {
		this.leftContacts = leftContacts;
	}
	public List<String> getRightContacts() {
		return rightContacts;
	}
	public void setRightContacts(List<String> rightContacts) {
		this.rightContacts = rightContacts;
	}
	public List<String> getOppositeContacts() {
		return oppositeContacts;
	}
	public void setOppositeContacts(List<String> oppositeContacts) {
		this.oppositeContacts = oppositeContacts;
	}
}
