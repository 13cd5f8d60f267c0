/*
 * Lets the user view and edit a profile made of name, mobile, email, address, extra information
 * and a photo. onResume takes the User from AppData once, or a new blank User when none is stored,
 * and fillData copies its non-null fields into the form. save copies the form back and hands the
 * User to AppData, both on the save button and on every onPause. The photo comes from a gallery
 * pick or a camera capture started from a dialog. onActivityResult matches the request code,
 * stores the file path on the User and shows a downscaled bitmap from decodeFile.
 */
package au.com.garlevan.cityofcockburn;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import au.com.garlevan.cityofcockburn.data.AppData;
import au.com.garlevan.cityofcockburn.model.User;
import au.com.garlevan.cityofcockburn.utility.AppUtils;

public class MyProfileActivity extends BaseActivity 
{
	private ImageView profileImageView;
	private EditText nameEditText, mobileEditText, emailEditText, addressEditText, additionalInformationEditText;
	private Button saveButton;
	private ViewOnClickListener onClickListener;
	
	/**
	 * Kept across pauses: onResume only fetches it while null, so the same object is still here
	 * when onActivityResult sets a new photo path after the gallery or camera returns.
	 */
	User user;
	private ProgressDialog m_progressDialog; 
	
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult to tell a
	 * gallery pick from a camera capture.
	 */
	private static final int PHOTO_SELECT_FROM_GALLERY_REQUEST_CODE = 10;
	private static final int CAPTURE_PHOTO_FROM_CAMERA_REQUEST_CODE = 11;
	/**
	 * Output Uri handed to the camera as EXTRA_OUTPUT; the camera result path is read back from
	 * this field, not from the result Intent.
	 */
	private Uri imageCaptureFileUri;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        
        onClickListener = new ViewOnClickListener();
        
        profileImageView = (ImageView) findViewById(R.id.profileImageView);
        profileImageView.setOnClickListener(onClickListener);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        mobileEditText = (EditText) findViewById(R.id.mobileEditText);
        emailEditText = (EditText) findViewById(R.id.emailEditText);
        addressEditText = (EditText) findViewById(R.id.addressEditText);
        additionalInformationEditText = (EditText) findViewById(R.id.additionalInformationEditText);
        saveButton = (Button) findViewById(R.id.profileSaveButton);
        saveButton.setOnClickListener(onClickListener);
    }
	
	@Override
	protected void onResume()
	{
		super.onResume();
		if(user == null)
		{
			user = AppData.getSharedInstance().getUser();
			if(user == null)
			{
				 user = new User();
			}
		}
		// fillData skips null fields, so for a new User the EditTexts keep whatever text they
		// already hold.
		fillData();
	}   
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) 
	{    
	    // A cancelled pick or capture changes neither the User nor the image.
	    if (resultCode == RESULT_OK)
	    {  
	        if (requestCode == PHOTO_SELECT_FROM_GALLERY_REQUEST_CODE) 
	        {
	        	if (data != null) 
	        	{
	        		 Uri selectedImageUri = data.getData();	        		
	        		 String fileManagerString = selectedImageUri.getPath();					 
					 // Asks MediaStore for a file path; when the query gives none, the next line
					 // falls back to the raw path of the Uri itself.
					 String selectedImagePath = getPath(selectedImageUri);	
					 String imagePath = selectedImagePath != null ? selectedImagePath : fileManagerString;
					 user.setProfilePhotoPath(imagePath);
					 profileImageView.setImageBitmap(decodeFile(imagePath));
	        	}
	        }
	        else if(requestCode == CAPTURE_PHOTO_FROM_CAMERA_REQUEST_CODE)
	        {  
			    // Any exception while reading the stored Uri is printed and leaves the photo and
			    // path unchanged.
			    try
			    {  
			    	// Stores the file path of the Uri set when the camera was launched.
			    	String imagePath = imageCaptureFileUri.getPath();
			    	user.setProfilePhotoPath(imagePath);
			    	profileImageView.setImageBitmap(decodeFile(imagePath));
			    }
			    catch (Exception e)
			    {     
			        e.printStackTrace();  
			    }  
	        }  	  
	    }
	}
	
	/**
	 * Decodes the image downsampled by a power of two so each side ends near IMAGE_MAX_SIZE
	 * pixels, returning null on any failure, an out-of-memory error included, since Throwable is
	 * caught. The bounds pass reads only the size, and the loop doubles sampleSize while both
	 * halved sides stay at least 70. For 1000x800: 500 and 400 give 2, 250 and 200 give 4, 125 and
	 * 100 give 8, then 62 stops it, so the bitmap is about 125x100.
	 */
	public Bitmap decodeFile(String path) {
	    Bitmap bitmap = null;          
	    final int IMAGE_MAX_SIZE = 70;

	    BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
	    
	    int sampleSize = 1;
	    boundsOptions.inJustDecodeBounds = true;

	    try {
	    	BitmapFactory.decodeFile(path,boundsOptions);
	         
	        while ((boundsOptions.outWidth / sampleSize / 2 >= IMAGE_MAX_SIZE && boundsOptions.outHeight / sampleSize / 2 >= IMAGE_MAX_SIZE)) {
	            sampleSize *= 2;
	        }
	        BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
	        decodeOptions.inSampleSize = sampleSize;
	        bitmap = BitmapFactory.decodeFile(path, decodeOptions);      //The image is now only as big as needed
	    } catch (Throwable e) {
	        e.printStackTrace();
	    }

	    return bitmap;
	}
	
	/////////From URI- Used for image loading when selected from gallery////////////////////////////////////////////////////////
	private String getPath(Uri uri) 
	{   
		// Reads the DATA column of the first row of the query; returns null when the query gives
		// no cursor. managedQuery ties the cursor to the activity's lifecycle.
		String path = null;
		String[] projection = { MediaStore.Images.Media.DATA };    
		Cursor cursor = managedQuery(uri, projection, null, null, null);    
		if(cursor!=null) 
		{                    
		      int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);    
		      cursor.moveToFirst();   
		      path = cursor.getString(column_index);
		}    
	    return path; 
	}
	
	private void fillData()
	{
		String value = null;
		
		value = user.getName();
		if(value != null)
		{
			nameEditText.setText(value);
		}
		
		value = user.getMobile();
		if(value != null)
		{
			mobileEditText.setText(value);
		}

		value = user.getEmail();
		if(value != null)
		{
			emailEditText.setText(value);
		}

		value = user.getAddress();
		if(value != null)
		{
			addressEditText.setText(value);
		}

		value = user.getAdditionalInformation();
		if(value != null)
		{
			additionalInformationEditText.setText(value);
		}
		
		value = user.getProfilePhotoPath();
		if(value != null)
		{
			profileImageView.setImageBitmap(decodeFile(value));
		}
	}
	
    /**
     * One listener serves both the save button and the photo; onClick tells them apart by view
     * identity.
     */
    private class ViewOnClickListener implements View.OnClickListener
	{
		@Override
		public void onClick(View v) 
		{
			if(v == saveButton)
			{ 
				// save() runs before the dialog appears; startHandler then closes the dialog after
				// a fixed 500 ms, and setCancelable(false) keeps the back key from closing it
				// sooner.
				save();
				m_progressDialog = new ProgressDialog(MyProfileActivity.this); 
	        	m_progressDialog.setTitle(getString(R.string.app_name)); 
	        	m_progressDialog.setMessage("Saving...");  
	        	m_progressDialog.setCancelable(false); 
	        	m_progressDialog.show();	    	  
		    	startHandler();
			}
			else if(v == profileImageView)
			{
				AlertDialog.Builder alert = new AlertDialog.Builder(MyProfileActivity.this);
				alert.setMessage("Change photo");
				alert.setPositiveButton("Select from Gallery", 
						new DialogInterface.OnClickListener() 
						{ 
					    		@Override
					    		public void onClick(DialogInterface dialog, int which) 
					    		{ 		 
						    		Intent custPhotoIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 	        
						    		startActivityForResult(custPhotoIntent, PHOTO_SELECT_FROM_GALLERY_REQUEST_CODE);
					    		} 
				    	}); 
				
				alert.setNeutralButton("Capture from Camera", new DialogInterface.OnClickListener() 
				{	    		
				    @Override
				    public void onClick(DialogInterface dialog, int which) 
				    {	
					    Intent custCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);	 		
					    // Kept in a field so onActivityResult can find the photo file once the
					    // camera returns.
					    imageCaptureFileUri = AppUtils.getOutputFile();	          
					    custCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageCaptureFileUri);
					    startActivityForResult(custCameraIntent, CAPTURE_PHOTO_FROM_CAMERA_REQUEST_CODE);			    	
				    } 
				}); 
				alert.show();
			}
		}
		
	}
	
	private void startHandler()  
    {  
    	// The Handler binds to the looper of the calling thread, here the UI thread, so dismiss
    	// runs there 500 ms later.
    	Handler handler = new Handler();  
	    handler.postDelayed(new Runnable() 
	    { 
	       @Override
	       public void run() { 
	    	   m_progressDialog.dismiss(); 
	       } 
	    }, 500); 
    }
	
    @Override
    protected void onPause() 
    {
    	 super.onPause();	
    	 // Saving on every pause, including when the gallery or camera opens, keeps typed text on
    	 // the User before another activity takes over.
    	 save();
    }
    
    /**
     * Copies each EditText into the User, empty strings included, and passes it to AppData; the
     * photo path is set only in onActivityResult.
     */
    private void save()
    {
    	user.setName(nameEditText.getText().toString());
    	user.setMobile(mobileEditText.getText().toString());
    	user.setEmail(emailEditText.getText().toString());
    	user.setAddress(addressEditText.getText().toString());
    	user.setAdditionalInformation(additionalInformationEditText.getText().toString());
    	
    	AppData.getSharedInstance().saveUser(user);
    }
  
}
