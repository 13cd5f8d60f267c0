/*
 * Shows one contact, looked up in AppData by the id passed in the launching Intent, with its phone
 * number, a call button and a message button. Both buttons share one listener, which tells them
 * apart by view identity. The call button dials the number straight away, and the message button
 * opens the messaging app with the number as the address.
 */
package au.com.garlevan.cityofcockburn;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import au.com.garlevan.cityofcockburn.data.AppData;
import au.com.garlevan.cityofcockburn.model.Contact;

public class ContactDetailActivity extends BaseActivity {
	
	public static final String SELECTED_CONTACT_ID_KEY = "SELECTED_CONTACT_ID_KEY";
	private Contact m_contact;
	private ButtonClickListener m_buttonOnClickListener;
	private ImageButton m_callButton;
	private Button m_sendMessageButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_detail);
		String contactId = getIntent().getStringExtra(SELECTED_CONTACT_ID_KEY);
		// The launching Intent must carry an id that AppData can resolve, since the contact's
		// phone and name are read straight away below.
		m_contact = AppData.getSharedInstance().getContactWithId(contactId);
		

		TextView mobileNumberTextField = (TextView) findViewById(R.id.mobileNumberTextField);
		mobileNumberTextField.setText(m_contact.getPhone());
		
		m_buttonOnClickListener = new ButtonClickListener();
		m_callButton = (ImageButton) findViewById(R.id.callButton);
		m_callButton.setOnClickListener(m_buttonOnClickListener);
		
		m_sendMessageButton = (Button) findViewById(R.id.sendMessageButton);
		m_sendMessageButton.setOnClickListener(m_buttonOnClickListener);
		
		setTitle(m_contact.getName());
	}

	private void call()
	{
		// ACTION_CALL places the call without the dialer's confirmation step, and Android lets it
		// through only with the CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL);
		intent.setData(Uri.parse("tel:" + m_contact.getPhone()));
		startActivity(intent);

	}

	private void sendMessage()
	{
		Intent sendIntent = new Intent(Intent.ACTION_VIEW);
	    // This MIME type, with the number in the "address" extra, opens the SMS compose screen
	    // with the recipient filled in.
	    sendIntent.setType("vnd.android-dir/mms-sms");
	    sendIntent.putExtra("address", m_contact.getPhone());
	    startActivity(sendIntent);
}
	
	private class ButtonClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) {
			// Comparing references works because these fields hold the same views the listener was
			// registered on.
			if(v == m_callButton)
				call();
			else if(v == m_sendMessageButton)
				sendMessage();
		}
		
		
		
	}
}
