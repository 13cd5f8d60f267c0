/*
 * Orders Choice objects by ascending sort order and returns only -1, 0 or 1.
 */
package au.com.garlevan.cityofcockburn.utility;

import au.com.garlevan.cityofcockburn.model.Choice;

import java.util.Comparator;

public class ChoiceComparator implements Comparator<Choice> {

	@Override
	public int compare(Choice choice1, Choice choice2) {
		 Integer first = choice1.getSortOrder();
		 Integer second = choice2.getSortOrder();
		 // For example, sort orders 3 and 5 compare below zero, so the result is -1 and the first
		 // choice comes first.
		 return first.compareTo(second) < 0 ? -1 
				 		 : first.compareTo(second) > 0 ? 1 
				 		 : 0; 
	}
	 
}
