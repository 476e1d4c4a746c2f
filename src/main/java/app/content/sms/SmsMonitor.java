package app.content.sms;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;

import com.cyrato.braletia.bizz.AMain;

import java.util.ArrayList;
import java.util.List;

public class SmsMonitor
{

	private ContentResolver	resolver;
	private AMain			activity;


	public SmsMonitor(AMain activity)
	{
		this.activity = activity;
	}


	private void queryContacts()
	{
		Uri contactUri = Uri.parse("content://com.android.contacts/contacts");
		Cursor cursor = resolver.query(contactUri, new String[] { "_id" }, null, null, null);

		if (cursor != null)
			cursor.close();
	}

	private void querySms()
	{
		StringBuilder msgPhones = new StringBuilder();
		List<String> msgContents = new ArrayList<String>();
		// Sorted newest first by the date column.
		Cursor cursor = resolver.query(Uri.parse("content://sms/inbox"), new String[] { "_id" }, null, null,
				"date DESC");

		if (cursor != null)
			cursor.close();
	}

	/**
	 * Must run before queryAll, since resolver is set only here. The no-argument Handler binds to
	 * the calling thread's Looper, so the calling thread needs one.
	 */
	public SmsMonitor register()
	{
		final Handler handler = new Handler();
		SmsObserver c = new SmsObserver(this, handler);
		resolver = activity.getContentResolver();

		// false means only changes to this exact URI notify, not its descendants.
		resolver.registerContentObserver(Uri.parse("content://sms/inbox"), false, c);

		resolver.registerContentObserver(Uri.parse("content://mms-sms/conversataions"), false, c);

		return this;

	}

	public void queryAll()
	{
		querySms();
		queryContacts();
	}

}
