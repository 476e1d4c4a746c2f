package fota.operator;

import java.util.HashSet;

/**
 * Passes state, progress and matching incoming data from the base class on to the FotaEvents
 * listener.
 */
class FotaController extends com.mediatek.wearable.d_2 {

    private FotaEvents listener;

    FotaController(HashSet<String> objPaths, FotaEvents listener) {
        super("[FOTA_UPDATE][FotaController]", 9);
        super.a(objPaths);

        this.listener = listener;
    }

    @Override
    protected void a(float progress) {
        listener.onProgressChanged(progress);
    }

    @Override
    public void a(int state) {
        // The base class handles the state first, so the listener only sees it afterwards.
        super.a(state);

        listener.onStateChanged(state);
    }
    
    public void sendFile(String path, byte[] file, boolean isLastChunk) {
    	
        try {
            // Failures are only printed, so the caller gets no sign that the chunk was not sent.
            super.a(path, file, false, isLastChunk, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	@Override
	public void a(byte[] bytes) {
		
		super.a(bytes);

        // Payloads with fewer than two space-separated tokens, or whose second token is not in
        // c(), are dropped here.
        String strReceived = new String(bytes);
        String[] strs = strReceived.split(" ");

        // check if the received/saved path is matched
        if (strs.length < 2 || !c().contains(strs[1])) {
            return;
        }

        listener.onDataReceived(bytes);
	}
}
