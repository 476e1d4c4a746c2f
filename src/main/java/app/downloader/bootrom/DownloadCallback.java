package app.downloader.bootrom;

/**
 * Receives download start, percentage progress and error codes.
 */
public interface DownloadCallback {
	public void onStart();

	public void onProgress(int percent);

	public void onError(int error);

}
