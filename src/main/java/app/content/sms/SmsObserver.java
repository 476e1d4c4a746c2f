package app.content.sms;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

/**
 * Change callbacks arrive through the handler given to the constructor.
 */
class SmsObserver extends ContentObserver
{
	final SmsMonitor	monitor;


	SmsObserver(SmsMonitor monitor, Handler handler)
	{
		super(handler);
		this.monitor = monitor;
	}


	@Override
	public boolean deliverSelfNotifications()
	{
		return super.deliverSelfNotifications();
	}

	@Override
	public void onChange(boolean selfChange)
	{
		super.onChange(selfChange);
	}

	@Override
	public void onChange(boolean selfChange, Uri uri)
	{
		super.onChange(selfChange, uri);
	}

}
