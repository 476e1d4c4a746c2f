/*
 * Runs a firmware download to a USB-attached device from an Android host. startDownload builds
 * fresh image holders, parses the file at the path stored by loadConfig, loads the agent files and
 * the software images, then polls until a device is detected. runDownload then runs the boot ROM
 * stage (runBootRom) and, if that returns 0, the download agent stage (flashImages). Every stage
 * returns 0 on success, and the first nonzero code ends the chain. Progress goes out through
 * setStatus as rising values from 5 to 100, and outcomes also go out as broadcast intents.
 */
package app.downloader.bootrom;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.io.IOException;

public class FotaDownloader extends UsbComm {
	
	/**
	 * Prepended to each file name in loadDa, e.g. this value plus "EPP" gives
	 * "Download_Agent/6261/EPP".
	 */
	String agentPrefix = "Download_Agent/6261/";
	/**
	 * Static, so every instance shares it; it stays empty until loadConfig is called, and
	 * startDownload parses whatever it holds.
	 */
	static String configPath = "";
	boolean deviceReady = false;

	/**
	 * Result of the most recent DA-stage call in flashImages; stays -1 until the first call.
	 */
	int lastStatus2 = -1;
	
	/**
	 * startDownload replaces all nine holders before parsing, so these first instances are only
	 * used until then.
	 */
	ImageEntry intSramImage = new ImageEntry(this);
	ImageEntry extRamImage = new ImageEntry(this);
	ImageEntry eppImage = new ImageEntry(this);
	ImageEntry norTable = new ImageEntry(this);
	ImageEntry nandTable = new ImageEntry(this);

	ImageList bootLoaderImages = new ImageList(this);
	ImageList mainImages = new ImageList(this);

	FlashConfig regionConfig = new FlashConfig(this);
	MemorySetting flashLayout = new MemorySetting(this);

	

	/**
	 * Rejects null arguments before registering receivers, so receivers are only registered once
	 * the listener is non-null.
	 */
	public FotaDownloader(Context mContext, DownloadCallback mCallback) {
		if(mContext==null)
		{
			throw new IllegalArgumentException("Context is null");
		}
		if(mCallback==null)
		{
			throw new IllegalArgumentException("Callback is null");
		}
		this.context = mContext;
		listener = mCallback;
		registerReceivers();
	}

	/**
	 * Loads the boot region before the main region; if the boot region fails, its code is returned
	 * and the main region is never loaded.
	 */
	int loadSwImages(FlashConfig regionConfig,
			ImageList bootLoaderImages, ImageList mainImages)

	{
		int ret = 0;

		// deal with boot loader images
		ret = loadRegionSettings(bootLoaderImages, regionConfig.bootRegion);
		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]",
					"ERROR: load_SW_images() boot regin images fail! ret = %d\n"+ret);
			return ret;
		}

		// deal with main images
		ret = loadRegionSettings(mainImages, regionConfig.mainRegion);
		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]",
					"ERROR: load_SW_images() main regin images fail! ret = %d\n"+ret);
			return ret;
		}

		return 0;
	}

	/**
	 * The order is: sync with the DA, check the chip code, format, boot loaders, main images,
	 * disconnect. Each DaStage result is copied into lastStatus2, and the first nonzero one is
	 * returned.
	 */
	int flashImages(ImageEntry norTable, ImageEntry nandTable,
			ImageList bootLoaderImages, ImageList mainImages,
			boolean retainPartitionTable, boolean forceFullDownload,
			int platformId) {
		int ret = 0;

		// connect Download Agent
		Log.d("[FOTA_UPDATE][Downloader]", "Connecting to DA...");
		ret = DaStage.syncWithDa(norTable, nandTable, platformId);
		lastStatus2 = ret;
		if (ret != 0) {
			// Code 1016 also broadcasts the mismatch intent, but the same code is still returned.
			if (ret == 1016) {
				Intent bintent = new Intent("com.example.downloaders.mismatch");
				context.sendBroadcast(bintent);
			}
			return lastStatus2;
		}

		// The chip code read by BootRomStage must equal the configured platformId. On a mismatch,
		// the disconnect result goes into lastStatus2, but 5096 is returned regardless.
		if ((BootRomStage.getChipCode()) != regionConfig.platformId) {
			Intent bintent = new Intent("com.example.downloaders.mismatch");
			context.sendBroadcast(bintent);
			Log.d("[FOTA_UPDATE][Downloader]", "Disconnect DA...");
			lastStatus2 = DaStage.sendCheckCmd();
			ret = 5096;
			return ret;
		}

		Log.d("[FOTA_UPDATE][Downloader]", "Formatting CBR...");
		setStatus(32);// status 32
		ret = DaStage.sendUnregisterCmd();
		lastStatus2 = ret;
		if (ret != 0) {
			return lastStatus2;
		}
		setStatus(35);

		// With no boot loader images, the setup command is sent with the first array slot instead
		// of a download.
		if (bootLoaderImages.count != 0) {
			Log.d("[FOTA_UPDATE][Downloader]", "Write Boot loader...");
			ret = DaStage.downloadBootLoaders(bootLoaderImages, forceFullDownload);
			lastStatus2 = ret;
			if (ret != 0) {
				return lastStatus2;
			}
		} else {
			Log.d("[FOTA_UPDATE][Downloader]", "Get boot loader feature...");
			ret = DaStage.sendSetupCmd(bootLoaderImages.images[0],
					0);
			lastStatus2 = ret;
			if (ret != 0) {
				return lastStatus2;
			}
		}
		setStatus(40);

		// forceFullDownload picks prepareDownload, otherwise downloadImages picks it, both with
		// 4096. When mainImages.count is 0, neither runs and status goes straight from 40 to 97.
		if (forceFullDownload) {
			if (mainImages.count > 0) {
				Log.d("[FOTA_UPDATE][Downloader]", "Write NFB images...\n");
				ret = DaStage.prepareDownload(mainImages,
						4096);
				lastStatus2 = ret;
				if (ret != 0) {
					return lastStatus2;
				}
			}
		} else {
			if (mainImages.count > 0) {
				Log.d("[FOTA_UPDATE][Downloader]", "Write NOR images...");
				ret = DaStage.downloadImages(mainImages,
						4096);
				lastStatus2 = ret;
				if (ret != 0) {
					return lastStatus2;
				}
			}
		}

		setStatus(97);

		Log.d("[FOTA_UPDATE][Downloader]", "Disconnect DA...");
		// The disconnect result is also the return value, so a failed disconnect fails the whole
		// download even after every image was written.
		lastStatus2 = DaStage.sendCheckCmd();
		ret = lastStatus2;
		if (ret != 0) {
			return ret;
		}

		setStatus(99);

		return ret;
	}

	/**
	 * Reports status 6 through 28. A failed connect maps to 2005; every other failure passes its
	 * BootRomStage code up unchanged.
	 */
	int runBootRom(ImageEntry download_agent,
			ImageEntry download_agent_TCM,
			ImageEntry epp_agent, MemorySetting flashSetting,
			boolean retainPartitionTable, boolean forceFullDownload) {
		int ret = 0;
		byte[] dummy = new byte[4];

		setStatus(6);

		Log.d("[FOTA_UPDATE][Downloader]", "Connecting to BootROM................");
		if (BootRomStage.connect() == false)
			return 2005;

		setStatus(12);

		Log.d("[FOTA_UPDATE][Downloader]", "Disabling watchdog..............");
		ret = BootRomStage.disableWatchdog();
		// A watchdog failure only aborts when receiveBuffer(dummy, 0) returns -1; any other return
		// lets the sequence carry on.
		if (ret != 0) {
			if (receiveBuffer(dummy, 0) == -1) {
				return ret;
			}
		}

		setStatus(13);
		Log.d("[FOTA_UPDATE][Downloader]",
				"before bootrom_read_platform_code........platform"
						+ platform);
		ret = BootRomStage.readPlatformCode();
		Log.d("[FOTA_UPDATE][Downloader]",
				"after bootrom_read_platform_code........platform"
						+ platform);
		if (ret != 0) {
			return ret;
		}
		setStatus(14);
		Log.d("[FOTA_UPDATE][Downloader]", "Get BB Code: " + platform);
		// platform is the static field that startDownload copies from the config before
		// runDownload. Chip identification and the long-press step run only for 25185, while
		// charge control is disabled for 25185 and 25184.
		if (platform == 25185) {
			ret = BootRomStage.identifyChip();
			if (ret != 0) {
				return ret;
			}
			ret = BootRomStage.setLongPressPwkey();
			// Status 16 is reported before ret is checked, so it appears even when
			// setLongPressPwkey fails.
			setStatus(16);
			if (ret != 0) {
				return ret;
			}
		}

		if ((platform == 25185)
				|| (platform == 25184)) {
			ret = BootRomStage.disableChargeControl();
			if (ret != 0) {
				return ret;
			}
		}

		Log.d("[FOTA_UPDATE][Downloader]", "Latching powerkey...");
		ret = BootRomStage.handlePowerKeySequence();
		if (ret != 0) {
			return ret;
		}

		setStatus(17);

		Log.d("[FOTA_UPDATE][Downloader]", "Set Remap...");
		// 1 for XIP (serial NOR flash), 0 otherwise; reused for the second remap below
		int remapMode;
		if (flashSetting.flashInfo.flashType == FlashType.FLASHType_SERIAL_NOR_FLASH) {
			Log.d("[FOTA_UPDATE][Downloader]", "XIP");
			remapMode = 1;
		} else {
			Log.d("[FOTA_UPDATE][Downloader]", "Non-XIP");
			remapMode = 0;
		}
		ret = BootRomStage.setRemap(remapMode, platform);
		if (ret != 0) {
			return ret;
		}
		setStatus(18);

		// This is the same set of platforms for which loadDa loads the EPP file. An index of 0
		// means it was never loaded. Both failure paths return 2036, so the sendAgentStub code is
		// only logged.
		if (platform != 25185
				&& platform != 9473
				&& platform != 9474) {
			Log.d("[FOTA_UPDATE][Downloader]", "Send EPP...................");

			if (0 == epp_agent.index) {
				String str = "ERROR : Send EPP fail, EPP image is not loading yet\n";

				Log.d("[FOTA_UPDATE][Downloader]", str);
				return 2036;
			} else {
				ret = BootRomStage.sendAgentStub(epp_agent, flashSetting,
						forceFullDownload);
				if (ret != 0) {
					String str = "ERROR : Send EPP fail, status code = " + ret;

					Log.d("[FOTA_UPDATE][Downloader]", str);
					return 2036;
				}
			}
			setStatus(19);
		}

		// The remap is repeated with the same mode after the EPP step; platforms that skip EPP get
		// two remaps in a row.
		ret = BootRomStage.setRemap(remapMode, platform);
		if (ret != 0) {
			return ret;
		}
		setStatus(20);

		Log.d("[FOTA_UPDATE][Downloader]", "Sending DA1.............................");
		ret = BootRomStage.sendDownloadAgent(download_agent);
		if (ret != 0) {
			return ret;
		}

		// The second agent is sent only when its payload is non-null, and status 25 is reported
		// only in that case.
		if (download_agent_TCM.payload != null) {
			setStatus(25);
			Log.d("[FOTA_UPDATE][Downloader]", "Sending DA2.............................");
			Log.d("[FOTA_UPDATE][Downloader]",
					"download_agent_TCM.addrrss:"
							+ download_agent_TCM.offset);
			ret = BootRomStage.sendDownloadAgent(download_agent_TCM);
			if (ret != 0) {
				return ret;
			}
		}
		setStatus(28);

		Log.d("[FOTA_UPDATE][Downloader]", "Transferring control to DA..................");
		// Control jumps to the first agent, not to download_agent_TCM.
		ret = BootRomStage.jumpToDownloadAgent(download_agent);
		if (ret != 0) {
			return ret;
		}
		Log.d("[FOTA_UPDATE][Downloader]", "BootROM stage ................. Done");
		return ret;
	}

	/**
	 * A boot ROM failure returns without any broadcast, while a DA-stage failure broadcasts the
	 * failed intent. Status 100, which DownloadCallback treats as the end, is set only after the
	 * success broadcast.
	 */
	int runDownload(ImageEntry download_agent,
			ImageEntry download_agent_TCM, ImageEntry norTable,
			ImageEntry nandTable, ImageEntry epp_agent,
			ImageList bootLoaderImages, ImageList mainImages,
			MemorySetting flashSetting, int platformId,
			boolean retainPartitionTable, boolean forceFullDownload)

	{
		int ret = 0;

		setStatus(6);

		ret = runBootRom(download_agent, download_agent_TCM, epp_agent,
				flashSetting, retainPartitionTable, forceFullDownload);
		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]", "Download failed in BootROM stage: error=" + ret);
			return ret;
		}
		setStatus(30);
		ret = flashImages(norTable, nandTable, bootLoaderImages, mainImages,
				retainPartitionTable, forceFullDownload, platformId);
		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]", "Download failed in DA stage: error=" + ret);
			Intent bIntent = new Intent("com.example.downloaders.failed");
			context.sendBroadcast(bIntent);
			return ret;
		} else {
			Intent bIntent = new Intent("com.example.downloaders.successfully");
			context.sendBroadcast(bIntent);
			setStatus(100);

		}
		return 0;
	}

	/**
	 * Each file name is agentPrefix plus a fixed suffix. INT_SYSRAM loads at
	 * getBaseAddress(platformId) and EXT_RAM at getLoadAddress(platformId); the others load at 0.
	 * The first failure returns its code, and only an EPP failure also broadcasts.
	 */
	int loadDa(String agentPrefix, ImageEntry intSramImage,
			ImageEntry extRamImage, ImageEntry eppImage,
			ImageEntry norTable, ImageEntry nandTable, int platformId) {
		int ret = 0;

		// load int_sram file
		ret = loadFile(intSramImage, agentPrefix + "INT_SYSRAM",
				getBaseAddress(platformId), false);
		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]", "ERROR: load_DA() INT_SYSRAM fail! ret = " + ret);
			return ret;
		}

		// load ext_ram file
		ret = loadFile(extRamImage, agentPrefix + "EXT_RAM",
				getLoadAddress(platformId), false);
		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]", "ERROR: load_DA() EXT_RAM fail! ret = " + ret);
			return ret;
		}

		// load epp file
		if ((platformId != 25185)
				&& (platformId != 9473)
				&& (platformId != 9474)) {
			ret = loadFile(eppImage, agentPrefix + "EPP",
					0L, false);
			if (ret != 0) {
				Log.d("[FOTA_UPDATE][Downloader]", "ERROR: load_DA() EPP fail! ret = " + ret);
				Log.d("[FOTA_UPDATE][Downloader]",
						"ERROR: load_DA(),the platform is "
								+ Integer.toHexString(platformId));

				Intent bIntent = new Intent("com.example.downloaders.wrongload");
				context.sendBroadcast(bIntent);
				return ret;
			}
		}

		// load nor table file
		ret = loadFile(norTable, agentPrefix + "NOR_FLASH_TABLE",
				0L, false);
		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]", "ERROR: load_DA() NOR_FLASH_TABLE fail! ret = " + ret);
			return ret;
		}

		// load nand table file
		ret = loadFile(nandTable, agentPrefix + "NAND_FLASH_TABLE",
				0L, false);
		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]", "ERROR: load_DA() NAND_FLASH_TABLE fail! ret = " + ret);
			return ret;
		}

		return 0;
	}

	/**
	 * Only stores the path without reading the file; it must be called before startDownload, which
	 * does the parsing.
	 */
	public String loadConfig(String path) {
		configPath = path;

		return configPath;
	}

	public boolean startDownload() {
		int ret = 0;
		Log.d("[FOTA_UPDATE][Downloader]", "[startDownload] enter!");
		/**
		 * 1. check if terminal can support USB Host feature
		 */
		if (hasUsbHostFeature() == false) {
			Log.d("[FOTA_UPDATE][Downloader]", "can not support USB Host Feature");
			Intent bIntent = new Intent("com.example.downloaders.noFeature");
			context.sendBroadcast(bIntent);

			return false;
		}

		/**
		 * 2 parse config and related images
		 */
		try {
			// Fresh holders keep a repeated call from reusing images or settings from an earlier
			// run.
			intSramImage = new ImageEntry(this);
			extRamImage = new ImageEntry(this);
			eppImage = new ImageEntry(this);
			norTable = new ImageEntry(this);
			nandTable = new ImageEntry(this);
			bootLoaderImages= new ImageList(this);
			mainImages = new ImageList(this);
			regionConfig = new FlashConfig(this);
			flashLayout = new MemorySetting(this);

			// An IOException from parsing is caught below and turned into false, like a nonzero
			// parse result.
			ret = CfgParser.parseConfigFile(configPath,
					regionConfig, flashLayout);

			if (ret != 0) {

				Log.d("[FOTA_UPDATE][Downloader]", "CFGFileParser.ParseConfigFile error");
				return false;
			}
		} catch (IOException e) {
			e.printStackTrace();
			Log.d("[FOTA_UPDATE][Downloader]", "CFGFileParser.ParseConfigFile printStackTrace");
			return false;
		}


		ret = loadDa(agentPrefix, intSramImage, extRamImage, eppImage,
				norTable, nandTable, regionConfig.platformId);
		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]", "load_DA error..........");
			return false;
		}
		// Must be set before runBootRom, whose platform checks read this static field.
		UsbComm.platform = regionConfig.platformId;
		ret = loadSwImages(regionConfig, bootLoaderImages,
				mainImages);

		if (ret != 0) {
			Log.d("[FOTA_UPDATE][Downloader]", "load_SW_images error..........");
			return false;
		}

		deviceReady = false;

		// Each pass calls detectDevice, then counts. The 20th pass broadcasts the no-device intent
		// and returns false, so the wait spans about 19 sleeps of 500 ms. An interrupted sleep is
		// only printed, and the loop goes on.
		int count = 0;
		while (!deviceReady) {
			deviceReady = detectDevice();

			count++;
			if (count >= 20) {
				Intent bIntent = new Intent("com.example.downloaders.nodevice");
				context.sendBroadcast(bIntent);
				return false;
			}

			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// permission state 3: the user refused USB access
			if (getPermissionState() == 3) {
				Log.d("[FOTA_UPDATE][Downloader]", "user can not give permission.");
				return false;
			}
		}

		// Status 5 marks a detected device before runDownload starts at 6.
		setStatus(5);

		// A full download is forced only for platform 25216; every other platform takes the
		// downloadImages path.
		boolean forceFullDownload = (regionConfig.platformId == 25216);

		// retainPartitionTable is always passed as true, and errorCount reaches flashImages as its
		// platformId argument. Any nonzero result gives false.
		if (runDownload(
				intSramImage, extRamImage, norTable, nandTable,
				eppImage, bootLoaderImages, mainImages, flashLayout,
				errorCount, true, forceFullDownload) != 0) {
			return false;
		}
		Log.d("[FOTA_UPDATE][Downloader]", "download succefully,thanks.");
		return true;
	}
}
