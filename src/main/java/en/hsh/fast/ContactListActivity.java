/*
 * Lists the device's visible contacts by name. When one is tapped, it looks up that contact's
 * first phone number and sends it the text passed in the "description" extra as an SMS. onCreate
 * reads the text and fills the list; the click handler does the lookup and the sending, then
 * toasts the outcome and the number used.
 */
package en.hsh.fast;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.provider.ContactsContract.Contacts;
import android.support.v4.widget.SimpleCursorAdapter;
import android.telephony.gsm.SmsManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.Toast;

public class ContactListActivity extends Activity {
	private ListView mContactList;
	String description;
	SimpleCursorAdapter adapter;
	Cursor cursor;

	/**
	 * managedQuery ties the cursor to this activity's lifecycle. The projection puts DISPLAY_NAME
	 * at column 1, which the click handler reads, and Contacts._ID supplies the id the adapter
	 * passes to onItemClick.
	 */
	private Cursor getContacts() {
		Uri uri = Contacts.CONTENT_URI;
		String[] projection = new String[] { Contacts._ID,
				Contacts.DISPLAY_NAME, Contacts.HAS_PHONE_NUMBER };
		String selection = Contacts.IN_VISIBLE_GROUP;
		String[] selectionArgs = null;
		String sortOrder = Contacts.DISPLAY_NAME + " COLLATE LOCALIZED ASC";
		return managedQuery(uri, projection, selection, selectionArgs,
				sortOrder);
	}

	private void populateContactList() {
		cursor = getContacts();
		String[] fields = new String[] { Contacts.DISPLAY_NAME };
		adapter = new SimpleCursorAdapter(this, R.layout.contact_entry, cursor,
				fields, new int[] { R.id.contactEntryText });
		mContactList.setAdapter(adapter);

		mContactList.setOnItemClickListener(new OnItemClickListener() {
			// id is the tapped row's contact _ID, which the query below matches against CONTACT_ID
			// to find that contact's phone rows.
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				String number = "";
				Cursor cur = (Cursor) parent.getItemAtPosition(position);
				String name = cur.getString(1);

				Cursor cursor = getContentResolver().query(
						ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
						null,
						ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
						new String[] { String.valueOf(id) },
						ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
								+ " COLLATE LOCALIZED ASC");
				// The first phone row of the tapped contact. If it has none, number stays empty.
				if (cursor.moveToFirst()) {
					name = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
					number = cursor
							.getString(cursor
									.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
				}
				cursor.close();

				// An empty number or a null description makes sendTextMessage throw
				// IllegalArgumentException, which ends in the failure toast.
				try {
					SmsManager sm = SmsManager.getDefault();
					sm.sendTextMessage(number, null, description, null, null);
					Toast.makeText(getApplicationContext(), "SMS Sent!",
							Toast.LENGTH_LONG).show();

				} catch (Exception e) {
					Toast.makeText(
							getApplicationContext(),
							"SMS faild, please try again later!",
							Toast.LENGTH_LONG).show();
					e.printStackTrace();
				}

				Toast.makeText(getApplicationContext(), number,
						Toast.LENGTH_LONG).show();

			}
		});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contact_list);

		mContactList = (ListView) findViewById(R.id.contactList);

		// The starting Intent must carry extras; description becomes the SMS body for every tapped
		// contact.
		Bundle bundle = getIntent().getExtras();
		description = bundle.getString("description");
		populateContactList();
	}

}
