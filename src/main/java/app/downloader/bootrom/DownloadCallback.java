package app.downloader.bootrom;

/**
 * Receives the download's status codes 5 to 100 (onError, which UsbComm.setStatus calls for each),
 * its end at 100 (onStart) and the broadcast events 1 to 8 of UsbEventReceiver (onEvent).
 */
public interface DownloadCallback {
	public void onStart();

	public void onEvent(int event);

	public void onError(int error);

}
