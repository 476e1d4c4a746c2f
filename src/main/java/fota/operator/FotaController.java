package fota.operator;

import java.util.HashSet;

/**
 * Passes state, progress and matching incoming data from the base class on to the FotaEvents
 * listener.
 */
class FotaController extends com.mediatek.wearable.Controller {

    private FotaEvents listener;

    FotaController(HashSet<String> objPaths, FotaEvents listener) {
        super("[FOTA_UPDATE][FotaController]", 9);
        super.setReceiverTags(objPaths);

        this.listener = listener;
    }

    @Override
    protected void onProgress(float progress) {
        listener.onProgressChanged(progress);
    }

    @Override
    public void onConnectionStateChange(int state) {
        // The base class handles the state first, so the listener only sees it afterwards.
        super.onConnectionStateChange(state);

        listener.onStateChanged(state);
    }
    
    public boolean sendFile(String path, byte[] file, boolean isLastChunk) {
    	
        try {
            // Failures are printed and return false, so the caller sees that the chunk was not sent.
            super.send(path, file, false, isLastChunk, 0);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
	
	@Override
	public void onReceive(byte[] bytes) {
		
		super.onReceive(bytes);

        // Payloads with fewer than two space-separated tokens, or whose second token is not in
        // getReceiverTags(), are dropped here.
        String strReceived = new String(bytes);
        String[] strs = strReceived.split(" ");

        // check if the received/saved path is matched
        if (strs.length < 2 || !getReceiverTags().contains(strs[1])) {
            return;
        }

        listener.onDataReceived(bytes);
	}
}
