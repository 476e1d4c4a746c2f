package app.downloader.bootrom;

/**
 * Receives the download's status codes 5 to 100 (onProgress, which UsbComm.setStatus calls for
 * each), its end at 100 (onFinished) and the broadcast events 1 to 8 of UsbEventReceiver (onEvent).
 */
public interface DownloadCallback {
	public void onFinished();

	public void onEvent(int event);

	public void onProgress(int progress);

}
