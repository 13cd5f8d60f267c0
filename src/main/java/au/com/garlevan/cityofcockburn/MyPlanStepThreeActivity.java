/*
 * Edits a list of bank entries that BanksAdapter shows in a ListView and that is backed by the
 * banks list. fillData loads BankingDetails from file and shows either the saved banks or one
 * blank entry; "add another" appends a blank Bank. Back and Next both write the adapter's list to
 * the file before leaving.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.adapter.BanksAdapter;
import au.com.garlevan.cityofcockburn.model.Bank;
import au.com.garlevan.cityofcockburn.model.BankingDetails;
import au.com.garlevan.cityofcockburn.utility.AppConstants;
import au.com.garlevan.cityofcockburn.utility.AppDataManager;

import java.util.ArrayList;
import java.util.List;

public class MyPlanStepThreeActivity extends BaseActivity {

	TextView addAnotherBank;
	ListView bankListView;
	BanksAdapter adapter;
	BankingDetails bankingDetails;

	/**
	 * Shared with the adapter; changes made to this list appear once notifyDataSetChanged is
	 * called.
	 */
	List<Bank> banks = new ArrayList<Bank>();
	private ImageButton stepThreeBackButton,
						stepThreeNextButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_plan_step_three);
		stepThreeBackButton = (ImageButton) findViewById(R.id.stepThreeBackButton);
		stepThreeNextButton = (ImageButton) findViewById(R.id.stepThreeNextButton);
		bankListView = (ListView) findViewById(R.id.bank_list);
		addAnotherBank = (TextView) findViewById(R.id.add_another_bank);
		// The adapter is created before fillData runs, because fillData adds entries and notifies
		// the adapter.
		adapter = new BanksAdapter(this, R.layout.bank_list_row, banks);
		bankListView.setAdapter(adapter);
		setListeners();
		fillData();
	}
	
	private void setListeners() {
		stepThreeBackButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
				onBackPressed();
			}
		});

		stepThreeNextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
				Intent stepFour = new Intent(MyPlanStepThreeActivity.this,
						MyPlanStepFourActivity.class);
				// Clears any activities above an existing step four, so the stack does not grow.
				stepFour.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(stepFour);
			}
		});

		addAnotherBank.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Bank bank = new Bank();
				banks.add(bank);
				adapter.notifyDataSetChanged();
			}
		});
	}

	private void saveData() {

		bankingDetails = new BankingDetails();
		// Saves whatever list the adapter returns, wrapped in a new BankingDetails that replaces
		// the previous file content.
		banks = adapter.getList();
		bankingDetails.setBanks(banks);
		AppDataManager.saveDataToFile(this, bankingDetails,
				AppConstants.BANKING_DETAILS_FILE);
	}
	
	private void fillData() {
	
		bankingDetails = AppDataManager.getDataFromFile(MyPlanStepThreeActivity.this,
								AppConstants.BANKING_DETAILS_FILE,
								BankingDetails.class);

		
		if(bankingDetails == null){
			bankingDetails = new BankingDetails();
		}
			
		// A missing or empty saved list still produces one blank row, so there is always a row to
		// fill in.
		if(bankingDetails.getBanks()!= null && bankingDetails.getBanks().size() > 0){
			banks.addAll(bankingDetails.getBanks());
			adapter.notifyDataSetChanged();
		} else {
			// Adding an empty bank object
			Bank bank = new Bank();
			banks.add(bank);
			adapter.notifyDataSetChanged();
		}
		
	}
}
