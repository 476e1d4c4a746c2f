/*
 * Drives a USB boot download link. It finds the device by vendor and product ID, asks the user for
 * permission through a broadcast PendingIntent, claims interface 0 and picks its bulk IN and OUT
 * endpoints. Its static helpers then exchange commands and data over those endpoints. It also
 * loads image files from storage or assets and parses their headers. Connection, endpoints and
 * listener are static, so one device link is shared per process. The call order is
 * registerReceivers, then detectDevice, then transfers, then releaseDevice and
 * unregisterReceivers.
 */
package app.downloader.bootrom;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.usb.UsbConstants;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.util.Log;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;

class UsbComm {

	static UsbManager usbManager;
	/**
	 * Shared by every static transfer helper; each helper returns -1 without transferring while
	 * connection or the endpoint it needs is null.
	 */
	static UsbDeviceConnection connection;
	private static PendingIntent permissionIntent;
	static UsbInterface usbInterface;
	static UsbEndpoint inEndpoint;
	static UsbEndpoint outEndpoint;

	static byte cmdSync[] = new byte[] { (byte) 0xC0 };
	static byte cmdAck[] = new byte[] { (byte) 0x5A };
	static byte cmdNack[] = new byte[] { (byte) 0xA5 };
	static byte cmdGetBuffer[] = new byte[] { (byte) 0x22, (byte) 0x00 };
	static byte ackBuffer[] = new byte[1];

	/**
	 * Must be set before setStatus runs, which calls it without a null check.
	 */
	protected static DownloadCallback listener;

	boolean isOpen = false;
	static int lastStatus;
	protected Context context;
	// USB property
	private boolean forceClaim = true;

	/**
	 * Upper bound on fileCount in loadRegionSettings; a larger count returns 1.
	 */
	int maxRegions = 16;

	// getPermission state
	volatile int permissionState = 0;

	int pendingCount = 0;
	int errorCount = 0;

	ImageEntry bootInfo = new ImageEntry(this);
	ImageEntry imageInfo = new ImageEntry(this);
	ImageEntry headerInfo = new ImageEntry(this);
	ImageEntry fileInfo = new ImageEntry(this);
	ImageEntry extraInfo = new ImageEntry(this);
	ImageList primarySetting = new ImageList(this);
	ImageList secondarySetting = new ImageList(this);
	FlashConfig transferState = new FlashConfig(this);
	MemorySetting watchdog = new MemorySetting(this);

	UsbDevice device = null;

	/**
	 * Fixed addresses set once in the static block below; getBaseAddress and getLoadAddress choose
	 * among them.
	 */
	static int ramBase;
	static int flashBase;
	static int sramBase;
	static int bufferSize;

	static short platform;
	static short chipCode;
	static int flashAltBase;
	static {
		ramBase = 0x70007000;
		flashBase = 0x70008000;
		sramBase = 0x10020000;
		bufferSize = 0x00020000;

		// Starts equal to flashBase.
		flashAltBase = 0x70008000;

	}

	/**
	 * Encodes command into 1, 2 or 4 bytes with ByteUtils, chosen by size, and returns the
	 * bulkTransfer result: the bytes sent, or a negative value on failure. Without a connection it
	 * returns -1.
	 */
	protected static int sendCommand(int command, int timeout, int size) {

		byte[] sendByte = new byte[1];

		// Default for any other size: only the low byte is sent, e.g. command 0x1234 with size 3
		// sends 0x34.
		sendByte[0] = (byte) (command & 0xFF);
		switch (size) {
		case 1:
			sendByte = new byte[1];
			sendByte[0] = (byte) (command & 0xFF);
			break;
		case 2:
			sendByte = ByteUtils.shortToBytes((short) command);
			break;
		case 4:
			sendByte = ByteUtils.longToBytes(command);
			break;

		}

		int returnValue = -1;

		if (connection != null && outEndpoint != null) {

			returnValue = connection.bulkTransfer(outEndpoint, sendByte,
					sendByte.length, timeout);
			Log.d("Downloader/CommUtil",
					"send buffer:" + ByteUtils.toHexString(sendByte)
							+ "==>return value " + returnValue);
		}
		return returnValue;
	}

	/**
	 * Encodes the command the same way as sendCommand and sends it. It then reads
	 * expectByteCheckedLength bytes one at a time through receiveBytes. It returns -1 when the
	 * send fails, otherwise the count receiveBytes reports.
	 */
	protected static int sendCommandChecked(int command,
			int expectByteCheckedLength, int size, int timeOut) {

		byte[] sendByte = new byte[1];

		sendByte[0] = (byte) (command & 0xFF);
		switch (size) {
		case 1:
			sendByte = new byte[1];
			sendByte[0] = (byte) (command & 0xFF);
			break;
		case 2:
			sendByte = ByteUtils.shortToBytes((short) command);
			break;
		case 4:
			sendByte = ByteUtils.longToBytes(command);
			break;

		}
		if (sendBuffer(sendByte, timeOut) < 0) {
			return -1;
		}
		byte[] receiveByte = new byte[expectByteCheckedLength];
		int checkedValue = receiveBytes(receiveByte, expectByteCheckedLength,
				timeOut);
		ByteUtils.bytesToInt(sendByte);
		return checkedValue;
	}

	/**
	 * The payload must hold at least 32 bytes, or the copies throw. If the first word fails the
	 * magic check, the method returns 1 and leaves the entry unchanged. Otherwise it fills offset,
	 * length and type and returns 0.
	 */
	static int parseImageHeader(ImageEntry entry, ImageFormat imageFormat) {
		byte[] fileTypeByte = new byte[4];

		byte[] fileInfoByte = new byte[4];

		System.arraycopy(entry.payload, 0, fileTypeByte, 0, 4);
		int gfh_file_type = ByteUtils.bytesToIntOrdered(fileTypeByte, false);
		Log.d("Downloader/CommUtil", "m_gfh_hdr_m_magic_ver  "
				+ ByteUtils.toHexStringOrdered(fileTypeByte, false));
		// Only the low 24 bits are compared, so the top byte may hold anything; 0x7F000000 | n and
		// 0x01000000 | n both pass when n equals the constant.
		if ((gfh_file_type & 0xFFFFFF) != (Integer.valueOf(5066061))) {

			return 1;
		}

		// 32 - 4 = 28: the last word of the first 32 bytes becomes entry.offset, which is logged
		// as the load address.
		System.arraycopy(entry.payload, 32 - 4, fileTypeByte, 0, 4);
		int imageInfo = ByteUtils.bytesToIntOrdered(fileTypeByte, false);

		entry.offset = imageInfo;
		// Only two bytes, at offsets 24 and 25, are copied. They become entry.length, which the
		// log below also treats as the file type code.
		System.arraycopy(entry.payload, 32 - 8, fileInfoByte, 0, 2);
		entry.length = ByteUtils.bytesToShortOrdered(fileInfoByte, false);

		entry.type = imageFormat;
		Log.d("Downloader/CommUtil", "load_image_info(): File Type = "
				+ getFileTypeName((int) entry.length) + " :load address = 0x"
				+ Integer.toHexString(imageInfo) + "; :format  = RAW");

		return 0;
	}

	/**
	 * One bulk read sized to the whole array. A short read is returned as is, without a retry.
	 * checkReceiveLength is the looping alternative.
	 */
	protected static int receiveBuffer(byte[] receiveByte, int timeOut) {
		int returnValue = -1;

		if (connection != null && inEndpoint != null) {

			returnValue = connection.bulkTransfer(inEndpoint, receiveByte,
					receiveByte.length, timeOut);
			Log.d("Downloader/CommUtil",
					"recieve buffer:" + ByteUtils.toHexString(receiveByte)
							+ "==>return value " + returnValue);
		}
		return returnValue;
	}

	/**
	 * Reads one byte per transfer, expectReceiveByteLength times, so receiveByte must be at least
	 * that long. Returns -1 without a connection or when a transfer fails, else the bytes read.
	 */
	protected static int receiveBytes(byte[] receiveByte,
			int expectReceiveByteLength, int timeOut) {
		int returnValue = -1;
		byte[] singleReceiveByte = new byte[1];
		int fullReceiveByteLength = -1;

		if (connection != null && inEndpoint != null) {
			// With a connection and expectReceiveByteLength 0 the result is 0, not -1.
			fullReceiveByteLength = 0;
			for (int i = 0; i < expectReceiveByteLength; i++) {
				returnValue = connection.bulkTransfer(inEndpoint,
						singleReceiveByte, singleReceiveByte.length, timeOut);

				Log.d("Downloader/CommUtil",
						"recieve buffer:"
								+ ByteUtils.toHexString(singleReceiveByte)
								+ "==>return value " + returnValue);
				// A transfer that returns 0 bytes, such as a timeout, also aborts the whole read
				// with -1.
				if (returnValue < 1) {
					return -1;
				}
				receiveByte[i] = singleReceiveByte[0];
				fullReceiveByteLength += returnValue;
			}

		}
		return fullReceiveByteLength;
	}

	/**
	 * Sends sendLength bytes starting at startOffset, using the offset overload of bulkTransfer.
	 * Payloads over 1024 bytes log only the return value, so large buffers are not hex-dumped.
	 */
	protected static int sendBulk(byte[] sendByte, int startOffset,
			int sendLength, int timeOut) {
		int returnValue = -1;

		if (connection != null && outEndpoint != null) {

			returnValue = connection.bulkTransfer(outEndpoint, sendByte,
					startOffset, sendLength, timeOut);
			if (sendLength > 1024) {
				Log.d("Downloader/CommUtil", "========================>return value " + returnValue);
			} else
				Log.d("Downloader/CommUtil", "send buffer:" + ByteUtils.toHexString(sendByte)
						+ "==>return value " + returnValue);
		}
		return returnValue;
	}

	/**
	 * Every status goes to onProgress. Status 100 also fires onFinished afterwards.
	 */
	protected static void setStatus(int lastStatus) {
		// Stored before the callbacks run, so lastStatus already holds the new value inside
		// onProgress.
		UsbComm.lastStatus = lastStatus;
		listener.onProgress(lastStatus);
		if (lastStatus == 100) {
			listener.onFinished();
		}
	}

	protected static int sendBuffer(byte[] sendByte, int timeOut) {
		int returnValue = -1;

		if (connection != null && outEndpoint != null) {

			returnValue = connection.bulkTransfer(outEndpoint, sendByte,
					sendByte.length, timeOut);
			Log.d("Downloader/CommUtil",
					"send buffer:" + ByteUtils.toHexString(sendByte)
							+ "==>return value " + returnValue);
		}
		return returnValue;
	}

	/**
	 * Sends only the first sendLength bytes, though the log dumps the whole array.
	 */
	protected static int sendBufferRange(byte[] sendByte, int sendLength,
			int timeOut) {
		int returnValue = -1;

		if (connection != null && outEndpoint != null) {

			returnValue = connection.bulkTransfer(outEndpoint, sendByte,
					sendLength, timeOut);
			Log.d("Downloader/CommUtil",
					"send buffer:" + ByteUtils.toHexString(sendByte)
							+ "==>return value " + returnValue);
		}
		return returnValue;
	}

	// Reads until the expected length has arrived or 40 seconds have passed
	static boolean checkReceiveLength(byte[] receiveByte, int length) {
		long startTime = System.currentTimeMillis();
		int totalBytesRead = 0;
		while (totalBytesRead < length) {
			int bytesRead = -1;
			if (connection != null && inEndpoint != null) {
				// Each read gets what is left of the 40 s budget, clamped to at least 1 ms because
				// a 0 timeout means wait forever to bulkTransfer. For example, 39990 ms elapsed
				// gives 10 ms, and 40005 ms elapsed gives 1.
				int remainingTime = (int) Math.max(1L,
						40000L - (System.currentTimeMillis() - startTime));
				// Reads at offset totalBytesRead so partial reads append; receiveByte must hold at
				// least length bytes.
				bytesRead = connection.bulkTransfer(inEndpoint, receiveByte,
						totalBytesRead, length - totalBytesRead, remainingTime);
			}
			// Zero or negative results add nothing; without a connection each pass adds nothing
			// until the 40 s check ends the loop.
			if (bytesRead > 0) {
				totalBytesRead += bytesRead;
			}
			if (System.currentTimeMillis() - startTime >= 40000L) {
				Log.d("Downloader/CommUtil",
						"ERROR : com_recv_data_chk_len() read timeout.\n");
				break;
			}
		}
		// Three outcomes: nothing read gives false, exactly length gives true, and a partial read
		// gives false. For example, 5 of 8 bytes before the timeout returns false. A length of 0
		// skips the loop and also returns false.
		if (totalBytesRead == 0) {
			Log.d("Downloader/CommUtil",
					"ERROR : com_recv_data_chk_len() read timeout.total_bytes_read\n");
			return false;
		}
		if (totalBytesRead == length) {
			return true;
		}
		Log.d("Downloader/CommUtil",
				"ERROR : com_recv_data_chk_len() total_bytes_read != len.\n");
		return false;
	}

	/**
	 * Maps known codes to names for logging only; any other code yields null, which the caller's
	 * string concatenation prints as "null".
	 */
	private static String getFileTypeName(int fileType) {
		Log.d("Downloader/CommUtil", "GFH_GetFileTypeName gfh_file_type = "
				+ fileType);
		switch (fileType) {
		case 0:
			return "GFH_FILE_NONE";
		case 1:
			return "ARM_BL";
		case 2:
			return "ARM_EXT_BL";
		case 7:
			return "EPP";
		case 256:
			return "PRIMARY_MAUI";
		case 264:
			return "VIVA";
		default:
			return null;
		}
	}

	/**
	 * Only the first device matching the IDs is examined. If it has more than two interfaces the
	 * method returns false. Otherwise it blocks in requestPermission and then opens the device. It
	 * returns true only when permission is granted and openDevice succeeds. registerReceivers must
	 * run first so permissionIntent is set.
	 */
	protected synchronized boolean detectDevice() {

		Log.d("Downloader/CommUtil", "DetectDevice()");
		boolean isFind = false;
		usbManager = (UsbManager) context
				.getSystemService(Context.USB_SERVICE);

		HashMap<String, UsbDevice> deviceList = usbManager.getDeviceList();
		Log.d("Downloader/CommUtil", "find device size="
				+ deviceList.size());
		for (UsbDevice deviceItem : deviceList.values()) {
			Log.d("Downloader/CommUtil", "device:"
					+ deviceItem.toString());
			if (deviceItem.getVendorId() == 0x0E8D
					&& deviceItem.getProductId() == 3) {
				int getInterfaceCount = deviceItem.getInterfaceCount();

				Log.d("Downloader/CommUtil",
						"device: getInterfaceCount()" + getInterfaceCount);

				if (getInterfaceCount <= 2) {
					// Stored even when permission is later refused.
					device = deviceItem;
					if (requestPermission(device)) {
						isFind = true;
					}

					if (isFind) {

						if (!openDevice()) {
							Log.d("Downloader/CommUtil",
									"OpenDevice() failed ");
							return false;

						}
					}
				}
				// only the first matching device is considered
				break;
			}
		}
		return isFind;
	}

	/**
	 * Returns at once if permission is already held. Otherwise it sends a request only when
	 * permissionState is 0. If a request is already outstanding, it returns false without asking
	 * again.
	 */
	private synchronized boolean requestPermission(UsbDevice device) {

		Log.d("Downloader/CommUtil", "GetPermission()");
		boolean granted = false;
		if (device == null) {
			Log.d("Downloader/CommUtil", "****can not find device");
			granted = false;
		} else if (usbManager.hasPermission(device)) {
			Log.d("Downloader/CommUtil", "hasPermission ");
			granted = true;
		} else {
			Log.d("Downloader/CommUtil", "can not getPermission ");

			if (permissionState == 0) {
				Log.d("Downloader/CommUtil", "request  permission");
				usbManager.requestPermission(device, permissionIntent);
				// Blocks the calling thread until permissionState becomes 2 (granted) or 3
				// (refused). It must not run on the thread that would change permissionState, or
				// it never returns.
				while (true) {
					if (permissionState == 3) {
						Log.d("Downloader/CommUtil",
								"user can not give permission ");
						break;
					}
					if (permissionState == 2) {
						Log.d("Downloader/CommUtil",
								"user  give permission ");
						granted = true;
						break;
					}
				}
			}

		}
		return granted;
	}

	/**
	 * Must follow registerReceivers; Android throws IllegalArgumentException when unregistering a
	 * receiver that is not registered.
	 */
	void unregisterReceivers() {
		context.unregisterReceiver(usbReceiver);
	}

	/**
	 * Requires exactly two endpoints, else it returns false. It sets the static inEndpoint and
	 * outEndpoint for bulk endpoints whose attributes equal the bulk type exactly. It returns true
	 * even if neither matches, so openDevice checks both for null itself.
	 */
	private boolean findEndpoints(UsbInterface mInterface) {
		Log.d("Downloader/CommUtil", "getEndPoint()");
		int numEndpoints = mInterface.getEndpointCount();
		if (numEndpoints != 2)
			return false;

		for (int index = 0; index < numEndpoints; index++) {
			UsbEndpoint endpoint = mInterface.getEndpoint(index);

			if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
				if (endpoint.getDirection() == UsbConstants.USB_DIR_IN) {
					if (endpoint.getAttributes() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
						inEndpoint = endpoint;
					}
				}
			}

			if (endpoint.getType() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
				if (endpoint.getDirection() == UsbConstants.USB_DIR_OUT) {
					if (endpoint.getAttributes() == UsbConstants.USB_ENDPOINT_XFER_BULK) {
						outEndpoint = endpoint;
					}
				}
			}

		}
		return true;
	}

	private boolean openDevice() {

		Log.d("Downloader/CommUtil", "OpenDevice()");

		boolean isOpened = false;
		try {
			// Any exception from opening is printed and turns into false.
			connection = usbManager.openDevice(device);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}

		if (connection == null) {
			Log.d("Downloader/CommUtil", "connection == null ");
			isOpened = false;
		} else {
			// Only interface 0 is ever used.
			if (device.getInterfaceCount() > 0)
				usbInterface = device.getInterface(0);
			if (usbInterface != null) {

				// Short-circuit order matters: endpoints are searched only after the claim
				// succeeds, and both must be found.
				isOpened = connection.claimInterface(usbInterface, forceClaim)
						&& findEndpoints(usbInterface) && inEndpoint != null
						&& outEndpoint != null;
			} else {
				Log.d("Downloader/CommUtil", "mInterface == null ");
				isOpened = false;
			}
		}
		return isOpened;
	}

	/**
	 * setting.count is stored even when the count is rejected. A count of 0 returns 0 with images
	 * untouched, and more than maxRegions returns 1. Otherwise each file is loaded from storage at
	 * base 0 and parsed as RAW. The first failing code is returned, such as 1002 for an empty
	 * path, 103 for a read error or 1 for a bad header. Entries after the failure stay null.
	 */
	int loadRegionSettings(ImageList setting,
			RegionInfo2 region_setting) {
		int count = region_setting.fileCount;
		int status = 0;
		setting.count = count;

		if (setting.count == 0)
		{
			return 0;
		} else if (setting.count > maxRegions) {
			return 1;
		}

		setting.images = new ImageEntry[setting.count];

		for (int i = 0; i < setting.count; i++) {
			setting.images[i] = new ImageEntry(this);
			/* Load region file to memory buffer */
			status = this.loadFile(setting.images[i],
					region_setting.fileNames[i], 0, true);
			if (status != 0) {
				return status;
			}
			Log.d("Downloader/CommUtil", "region_setting.romFiles[i]: "
					+ region_setting.fileNames[i]);

			/* Parse Image Header */
			status = parseImageHeader(setting.images[i], ImageFormat.RAW);
			if (status != 0) {
				return status;
			}

		}
		return 0;
	}

	/**
	 * An empty path clears the payload and returns 1002. isSD picks the file system, otherwise app
	 * assets. The buffer is sized by available() and filled by one read. Any exception, including
	 * a null filePath in the file system branch, returns 103 without setting offset. On success,
	 * offset becomes baseOfFile and the method returns 0.
	 */
	int loadFile(ImageEntry imageEntry, String filePath, long baseOfFile,
			boolean isSD) {
		InputStream is = null;
		FileInputStream fis = null;
		if ("".equals(filePath)) {
			imageEntry.payload = null;
			imageEntry.index = 0;
			imageEntry.offset = baseOfFile;
			return 1002;
		}
		try {

			if (isSD) {
				fis = new FileInputStream(filePath);

				imageEntry.index = fis.available();
				imageEntry.payload = new byte[imageEntry.index];
				fis.read(imageEntry.payload);
			} else {
				is = context.getResources().getAssets().open(filePath);
				imageEntry.index = is.available();
				imageEntry.payload = new byte[imageEntry.index];
				is.read(imageEntry.payload);
			}
		} catch (Exception e) {
			e.printStackTrace();

			return 103;
		} finally {
			// Closes whichever stream was opened; errors while closing are ignored.
			try {
				if (fis != null) {
					fis.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (Exception e) {

			}
		}
		imageEntry.offset = baseOfFile;

		return 0;
	}

	protected int getPermissionState() {
		return this.permissionState;
	}

	/**
	 * Returns ramBase (0x70007000) for 0x2501, 0x2502, 0x6260 and 0x6261, flashBase (0x70008000)
	 * for 0x6250 and 0x6280, and 0 for any other code.
	 */
	int getBaseAddress(int jump_address) {
		int base;

		switch (jump_address) {
		case 0x2501:
		case 0x2502:
			base = ramBase;
			break;
		case 0x6250:
		case 0x6280:
			base = flashBase;
			break;
		case 0x6260:
		case 0x6261:
			base = ramBase;
			break;
		default:
			base = 0;
			break;
		}

		return base;
	}

	/**
	 * Returns sramBase (0x10020000) for 0x2501, 0x2502, 0x6250, 0x6260 and 0x6261, the value of
	 * bufferSize (0x00020000) for 0x6280, and 0 otherwise. For example, getLoadAddress(0x6261) is
	 * 0x10020000.
	 */
	int getLoadAddress(int file_type) {
		int base;

		switch (file_type) {
		case 0x2501:
		case 0x2502:
		case 0x6250:
			base = sramBase;
			break;
		case 0x6280:
			base = bufferSize;
			break;
		case 0x6260:
		case 0x6261:
			base = sramBase;
			break;
		default:
			base = 0;
			break;
		}

		return base;
	}

	/**
	 * Must run before detectDevice, because requestPermission passes the permissionIntent built
	 * here. usbReceiver is registered for the permission action, USB attach and detach, and six
	 * custom status actions.
	 */
	protected void registerReceivers() {
		IntentFilter filter = new IntentFilter("com.android.example.USB_PERMISSION");
		context.registerReceiver(usbReceiver, filter);
		permissionIntent = PendingIntent.getBroadcast(context, 0, new Intent(
				"com.android.example.USB_PERMISSION"), 0);
		context.registerReceiver(usbReceiver, new IntentFilter(
				UsbManager.ACTION_USB_DEVICE_ATTACHED));
		context.registerReceiver(usbReceiver, new IntentFilter(
				UsbManager.ACTION_USB_DEVICE_DETACHED));
		context.registerReceiver(usbReceiver, new IntentFilter("com.example.downloaders.failed"));
		context.registerReceiver(usbReceiver, new IntentFilter("com.example.downloaders.successfully"));
		context.registerReceiver(usbReceiver, new IntentFilter("com.example.downloaders.nodevice"));
		context.registerReceiver(usbReceiver, new IntentFilter("com.example.downloaders.noFeature"));
		context.registerReceiver(usbReceiver, new IntentFilter("com.example.downloaders.mismatch"));
		context.registerReceiver(usbReceiver, new IntentFilter("com.example.downloaders.wrongload"));
	}

	boolean hasUsbHostFeature() {
		// Asks the application context's PackageManager; only a supported result is logged.
		Context client_context = context.getApplicationContext();
		PackageManager packageManager = client_context.getPackageManager();

		boolean hasSystemFeatureUsbHost = packageManager.hasSystemFeature(
				PackageManager.FEATURE_USB_HOST);

		if (hasSystemFeatureUsbHost) {
			Log.d("Downloader/CommUtil", "support usb host feature !");
		}
		return hasSystemFeatureUsbHost;
	}

	/**
	 * Always resets permissionState to 0, so the next requestPermission asks again. With an open
	 * connection, it releases the interface, closes the connection and clears the shared statics
	 * while locked on the connection. It always returns 0.
	 */
	int releaseDevice() {
		Log.d("Downloader/CommUtil", "ReleaseDevice()");
		this.permissionState = 0;
		if (connection != null) {
			synchronized (connection) {
				connection.releaseInterface(usbInterface);
				connection.close();
				connection = null;
				outEndpoint = null;
				inEndpoint = null;

				usbInterface = null;
				device = null;
			}

		}
		return 0;
	}

	/**
	 * Receives this instance at construction; registerReceivers registers it and
	 * unregisterReceivers removes it.
	 */
	private final BroadcastReceiver usbReceiver = new UsbEventReceiver(this);
}
