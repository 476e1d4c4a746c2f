/*
 * Runs a device-side download session over the USB send and receive calls inherited from UsbComm:
 * a byte handshake, upload of an image payload with a checksum, a jump to that image, and reads
 * and writes of device registers. Almost every exchange goes through verifyEcho, which sends bytes
 * and requires the device to return the same bytes, often followed by a 2-byte status read. Four
 * private register helpers build on verifyEcho, and the package-visible steps (remap, charge
 * control, power key, RTC sequence, chip and platform identification) chain those helpers and
 * return 0 or a numeric code for the first step that fails. Shared state is the static
 * scratchBuffer and the UsbComm.platform and UsbComm.chipCode fields, which readPlatformCode and
 * identifyChip fill; getChipCode reflects the device only after identifyChip has succeeded.
 */
package app.downloader.bootrom;

import android.util.Log;

class BootRomStage extends UsbComm {
	/**
	 * Each array is passed whole to verifyEcho, so its length sets how many bytes go out and how
	 * many echo bytes are expected back. cmdReadPlatform is used as a 4-byte address for a
	 * half-word read, not as an opcode.
	 */
	static byte[] cmdReadPlatform = new byte[] { (byte) 0x80, 0, 0, 8 };
	/**
	 * Single-byte opcodes that open the register helpers. The (x & 0xFF) form only yields the
	 * unsigned byte of a negative literal, e.g. -46 & 0xFF = 210 = 0xD2.
	 */
	static byte[] cmdReadHeader = new byte[] { (byte) ((-46)& 0xFF) };
	static byte[] cmdWriteHeader = new byte[] { (byte) ((-44) & 0xFF) };
	static byte[] cmdReadBlock = new byte[] { (byte) ((-47)& 0xff) };
	static byte[] cmdReadEfuse = new byte[] { (byte) ((-94)& 0xFF) };
	/**
	 * The RTC addresses differ only in their last byte. handlePowerKeySequence polls rtcStatusAddr
	 * for bit 0x40 and writes rtcTriggerAddr after each batch of writes.
	 */
	static byte[] rtcStatusAddr = new byte[] { (byte) 0xA0, 0x71, 0, 0 };
	static byte[] rtcKey1Addr = new byte[] { (byte) 0xA0, 0x71, 0, 0x50 };
	static byte[] rtcKey2Addr = new byte[] { (byte) 0xA0, 0x71, 0, 0x54 };
	static byte[] rtcCtrl1Addr = new byte[] { (byte) 0xA0, 0x71, 0, 8 };
	static byte[] rtcCtrl2Addr = new byte[] { (byte) 0xA0, 0x71, 0, 0x0C };
	static byte[] rtcCtrl3Addr = new byte[] { (byte) 0xA0, 0x71, 0, 0x10 };
	static byte[] rtcCtrl4Addr = new byte[] { (byte) 0xA0, 0x71, 0, 0x68 };
	static byte[] rtcTriggerAddr = new byte[] { (byte) 0xA0, 0x71, 0, 0x74 };
	
	/**
	 * setRemap uses remapCtrlAddr, remapCtrlHighAddr and a local remapCtrlPlusAddr;
	 * disableWatchdog writes to remapAddr.
	 */
	static byte[] remapCtrlAddr = new byte[] { (byte) 0xA0, 0x51, 0, 0 };
	static byte[] remapCtrlHighAddr = new byte[] { (byte) 0xA0, 0x18, 0, 0x70 }; //0xA0180070
	static byte[] remapAddr = new byte[] { (byte) 0xA0, 0x03, 0, 0 };
	 
	static byte[] cmdConnectByte = new byte[] { (byte) 0xd7 };
	static byte[] cmdJumpByte = new byte[] { (byte) ((-43) & 0xFF) }; // bootrom_jump_to_download_agent
	
	static byte[] cmdSyncByte = new byte[] { (byte) 0xD9 };
	static byte[] chargeCtrlAddr = new byte[] { (byte) 0xA0, 0x70, 0x0A, 0 };
	static byte[] chargeCtrlAltAddr = new byte[] {};
	
	/**
	 * Shared 2-byte sink for the status half-words read by readRegisterWord and
	 * jumpToDownloadAgent. Each such call overwrites it, so its content reflects only the latest
	 * call.
	 */
	static byte[] scratchBuffer = new byte[2];
	
	// Start handshake: every byte sent has to be answered with its complement.
	static boolean connect() {
	    // The 20-second limit runs from this one start time, not per byte, and is checked only
	    // after a full send and receive round.
	    long legacy_long_time1 = System.currentTimeMillis();
      	int cmdConnectLen = 0;
      	byte[] peerData = new byte[] {};
      	byte[] receiveData = new byte[1];
      	byte[] dataBuffer = new byte[1];
      	byte[] dataHardwriteBuffer = new byte[1];
      	// peerData is empty, so as written the loop body does not run and the method returns true
      	// without any USB traffic.
      	while ( cmdConnectLen < peerData.length )
        { 
          dataBuffer[0] = peerData[cmdConnectLen];
          // The expected reply is the bitwise complement. For 0x5A (90), 255 - 90 = 165 = 0xA5.
          // For 0xA0, stored as -96, the result is 351, which truncates to 0x5F.
          dataHardwriteBuffer[0] = (byte)(255 - dataBuffer[0]);
          String s;
         
          // A short send fails the handshake at once, with no retry.
          if ( sendBuffer(dataBuffer, 0) != dataBuffer.length )
          {
             s = "send data: is not equal send.length:" + dataBuffer.length;
          }
          else
          {
            if ( receiveBuffer( receiveData, 0) == receiveData.length && receiveData[0] == dataHardwriteBuffer[0] )
            {
               Log.d("Downloader/BootRomStage", "send data: is as expected data: "+ ByteUtils.toHexString(dataHardwriteBuffer));
            	cmdConnectLen = 1 + cmdConnectLen;
            }
            else
            {
               // A wrong or missing reply restarts the sequence at its first byte, so every byte
               // must be answered correctly in one unbroken run.
               cmdConnectLen = 0;
            }
            // The reported progress is the number of confirmed bytes plus 7.
            setStatus( cmdConnectLen + 7 );
            if ( (System.currentTimeMillis() - legacy_long_time1) <= 20000L )
              continue;
            s = "bootrom_connect() start command timeout.";
          }
          Log.d("Downloader/BootRomStage", s);
          return false;
        }
      	return true;
      }
	/**
	 * Uploads da_entry.payload and returns 0, or a code from 543 to 552 for the failing step. The
	 * header is echoed field by field: the opcode, da_entry.offset, da_entry.index as the byte
	 * count, and a fixed 4-byte word. After a status half-word the payload goes out in chunks, and
	 * a device checksum plus a final status end the exchange.
	 */
	static int sendDownloadAgent(ImageEntry da_entry)
	{
		Log.d("Downloader/BootRomStage", "bootrom_send_download_agent=============== !");
		byte[] packet = new byte[1024];
		byte[] checksumBuffer = new byte[2];
		byte[] statusBuffer = new byte[2];
		if ( da_entry == null )
		{
			Log.d("Downloader/BootRomStage", "return 543 !");
			return 543;
		}
		if ( !verifyEcho(cmdConnectByte, 1) )
		{
			Log.d("Downloader/BootRomStage", "return 544 !");
			return 544;
		}
		if ( !verifyEcho(ByteUtils.longToBytes(da_entry.offset), 4) )
		{
			Log.d("Downloader/BootRomStage", "return 545 !");
			return 545;
		}
		if ( !verifyEcho(ByteUtils.longToBytes(da_entry.index), 4) )
		{
			Log.d("Downloader/BootRomStage", "return 546 !");
			return 546;
		}
		if ( !verifyEcho(new byte[] {0, 0, 1, 0}, 4) )
		{
			Log.d("Downloader/BootRomStage", "return 547 !");
			return 547;
		}
		// The status half-word is read but its value is not examined; only a -1 transfer result
		// fails this step.
		if ( receiveBuffer(statusBuffer, 0) == -1 )
		{
			Log.d("Downloader/BootRomStage", "return 548 !");
			return 548;
		}
		long sent = 0L;
		int checksum = 0;
		while (true)
		{
			// The size is read from da_entry.index on each pass. sent counts the bytes already
			// transmitted, and the checksum phase starts once sent reaches that size.
			int size = da_entry.index;
			if ( sent >= size )
			{
				if ( receiveBuffer(checksumBuffer, 0) == -1 )
				{
					Log.d("Downloader/BootRomStage", "return 550 !");
					return 550;
				}
				int bromChecksum = ByteUtils.bytesToInt(checksumBuffer);
				// byte-swapped 16-bit XOR checksum
				int pcChecksum = checksum >> 8 | checksum << 8 & 0xff00;
				if ( pcChecksum != bromChecksum )
				{
					Log.d("Downloader/BootRomStage", "[ERROR] : DA checksum mis-match, pc_checksun(0x%04x)" + pcChecksum
							+ "!= brom_checksum(0x%04x)\n" + bromChecksum);
					Log.d("Downloader/BootRomStage", "return 551 !");
					return 551;
				}
				if ( receiveBuffer(statusBuffer, 0) == -1 )
				{
					Log.d("Downloader/BootRomStage", "return 552 !");
					return 552;
				}
				return 0;
			}
			int chunkLength;
			// Chunks are at most 1024 bytes, the size of packet. For example, 2500 bytes go out as
			// 1024, 1024 and 452.
			if ( 1024 > size - sent )
				chunkLength = (int) (size - sent);
			else
				chunkLength = 1024;
			// Bytes are taken two at a time and packed into a 16-bit word with the first byte
			// high, then XOR-ed into checksum. The masks keep it within 16 bits. For example, 12
			// 34 then 56 78 give 0x1234 ^ 0x5678 = 0x444C.
			for ( int index = 0; index < chunkLength; index += 2 )
			{
				byte[] data = da_entry.payload;
				long position = index + sent;
				packet[index] = data[(int) position];
				packet[index + 1] = data[(int) (position + 1L)];
				checksum ^= packet[index + 1] & 0xff | packet[index] << 8 & 0xff00;
			}
			// Only the first chunkLength bytes of packet are sent, so stale bytes from a longer
			// earlier chunk stay behind.
			if ( sendBufferRange(packet, chunkLength, 0) == -1 )
			{
				Log.d("Downloader/BootRomStage", "return 549 !");
				return 550;
			}
			sent += (long) chunkLength;
		}
	}
	/**
	 * Performs no device traffic and returns 0 for any arguments.
	 */
	static int sendAgentStub(ImageEntry da_entry, MemorySetting da_memsetting, boolean inc_speed)
	{
		return 0;
	}
	/**
	 * Writes one 16-bit value to a 4-byte address in six steps: echo the cmdReadHeader opcode,
	 * echo the address, echo a count word of 1, read a status half-word, echo the value in mode 2,
	 * and read a final status. It returns 0, or the code from 410 to 415 for the first step that
	 * fails. Status contents are never examined, so only failed transfers or mismatched echoes
	 * count as errors. Every caller passes a 2-byte value.
	 */
	private static int writeRegisterHeader( byte[] address, byte[] value)
    {
      byte[] status = new byte[2];
		 
      if ( !verifyEcho(cmdReadHeader,1) )
      {
        Log.d("Downloader/BootRomStage", "Error : return 410");
        return 410;
     
      } 
      else if ( !verifyEcho(address,4))
      {
         Log.d("Downloader/BootRomStage", "Error : return 411");
         return 411;
      } 
      else if ( !verifyEcho(new byte[]{0, 0, 0, 1},4))
      {
         Log.d("Downloader/BootRomStage", "Error : return 412");
         return 412;
      } 
      else if ( receiveBuffer( status, 0) == -1 )
      {
         Log.d("Downloader/BootRomStage", "Error : return 413");
         return 413;
      } 
      else if ( !verifyEcho( value, 2) )
      {
         Log.d("Downloader/BootRomStage", "Error : return 414");
         return 414;
      } 
      else if ( receiveBuffer( status, 0) == -1 )
      {
         Log.d("Downloader/BootRomStage", "Error : return 415");
         return 415;
      } 
      else
      {
         return 0;
      } 
    }
	/**
	 * Echoes the jump opcode and da_entry.offset, the same offset value sendDownloadAgent sends,
	 * then reads a status into the shared scratchBuffer. da_entry must be non-null, because its
	 * offset is read without a check. Returns 0, or 566 to 568.
	 */
	static int jumpToDownloadAgent(ImageEntry da_entry)
	{
		Log.d("Downloader/BootRomStage", "bootrom_jump_to_download_agent");
		if ( !verifyEcho(cmdJumpByte, 1) )
	    {
	        Log.d("Downloader/BootRomStage", "return 566");
	        return 566;
	    }
		else if ( !verifyEcho(ByteUtils.longToBytes(da_entry.offset), 4))
	    {
	        Log.d("Downloader/BootRomStage", "return 567");
	        return 567;
	    }
		else if ( receiveBuffer(scratchBuffer, 0) == -1 )
	    {
	        Log.d("Downloader/BootRomStage", "return 568");
	        return 568;
	    }
		else
	    {
	        return 0;
	    }

	}
	/**
	 * The 32-bit counterpart of writeRegisterHeader. It echoes the opcode, the address, a count
	 * word, then reads a status, echoes the 4-byte value and reads a final status. It reports only
	 * true or false; the numbered codes go to the log alone.
	 */
	private static boolean writeRegisterWord(byte[] address,  byte[] value, int step)
    {
		String s;
		byte[] arr = new byte[] {};
		// This local buffer hides the static scratchBuffer, so these status reads do not overwrite
		// the shared one.
		byte[] scratchBuffer = new byte[2];
		boolean success = false;
		
		
	    if ( !verifyEcho(cmdWriteHeader,1) )
	      s = "Error : return 424";
	    else if ( !verifyEcho(address, 4))
	      s = "Error : return 425";
	    else if ( !verifyEcho(arr, 4))
	      s = "Error : return 426";
	    else if ( receiveBuffer(scratchBuffer, 0) == -1 )
	      s = "Error : return 427";
	    else if ( !verifyEcho( value, 4))
	      s = "Error : return 428";
	    else
	      return receiveBuffer(scratchBuffer, 0) != -1;
	    Log.d("Downloader/BootRomStage", s);
	  return success;
    }
	/**
	 * Reads one unit after the cmdReadEfuse opcode, the address and a count of 1. The reply goes
	 * straight into the caller's result array, so its length sets how many bytes are read; every
	 * caller passes 2 bytes. Returns 0, or 438 to 441. If a step before the receive fails, result
	 * keeps its earlier contents.
	 */
	private static int readRegisterHalfWord(byte[] address, byte[] result)
    {
      int returnVal  = 0;
      
      byte[] saddrBuff = new byte[] {(byte) 0x00, 0x00, 0, 0x01};
      if ( !verifyEcho(cmdReadEfuse,1) )
      {
        Log.d("Downloader/BootRomStage", "error: return 438 ");
        return 438;
      } 
      if ( !verifyEcho(address, 4))
      {
        Log.d("Downloader/BootRomStage", "error: return 439 ");
        return 439;
      } 
      if ( !verifyEcho(saddrBuff,4) )
      {
        Log.d("Downloader/BootRomStage", "error: return 440 ");
        return 440;
      } 
      if ( receiveBuffer(result, 0) == -1 )
      {
        Log.d("Downloader/BootRomStage", "error: return 441 ");
        returnVal = 441;
      } 
      
      return returnVal;
    }  
	 /**
	  * Reads length 32-bit words: it echoes the opcode, the address and a count word, then
	  * receives a status into the shared scratchBuffer, length*4 data bytes and a closing status.
	  * For example, length 1 reads 4 bytes. Failure codes go only to the log.
	  */
	 private static boolean readRegisterWord( byte[] address, byte[] result, int length)
	    {
	      String s;
	      byte[] readBytes = new byte[length*4];
	      byte[] saddrBuff1 = new byte [] {};
	      if ( !verifyEcho(cmdReadBlock,1) )
	        s = "Error : return 446";
	      else if ( !verifyEcho(address, 4))
	        s = "Error : return 447";
	      else if ( !verifyEcho(saddrBuff1,4) )
	        s = "Error : return 448";
	      else if ( receiveBuffer(scratchBuffer, 0) == -1 )
	        s = "Error : return 449";
	      else if ( receiveBuffer(readBytes, 0) == -1 )
	        s = "Error : return 450";
	      else if ( receiveBuffer(scratchBuffer, 0) == -1 )
	        s = "Error : return 451";
	      else
	      {
	        // The copy is clipped to the shorter array, so a short result is truncated and a
	        // longer one keeps its tail. With a null result, only the transfer is checked.
	        if ( result != null )
	          System.arraycopy(readBytes, 0, result, 0, Math.min(readBytes.length, result.length));
	        return true;
	      }
	    Log.d("Downloader/BootRomStage", s);
	    return false;
	  }
	 // Sends the data and checks that the device echoes it back unchanged.
	 private static boolean verifyEcho(byte[] peerHexstr, int verifyMode)
     {
       String returnVal = "";
       
       
       byte[] host_echo = new byte[peerHexstr.length];
       
       if ( sendBuffer(peerHexstr, 0) == -1 )
         return false;
      
        if ( receiveBuffer(host_echo, 0) == -1 )
           return false;
        
       switch ( verifyMode )
       {
         case 1:
           if ( !ByteUtils.toHexString(peerHexstr).equals(ByteUtils.toHexString(host_echo)) )
           {
             returnVal = "UNSIGNED_CHAR:send data:";
             break;
           }
           return true;
         case 2:
           if ( !ByteUtils.toHexString(peerHexstr).equals(ByteUtils.toHexString(host_echo)) )
           {
             returnVal = "UNSIGNED_SHORT: send data:";
             break;
           }
           return true;
         case 4:
           if ( !ByteUtils.toHexString(peerHexstr).equals(ByteUtils.toHexString(host_echo)) )
           {
             returnVal = "UNSIGNED_INT: send data:";
             break;
           }
           return true;
         default:
           return true;
       }
       Log.d("Downloader/BootRomStage", returnVal+ByteUtils.toHexString(peerHexstr)+ " is not same with recieved data:"+ByteUtils.toHexString(host_echo));
       return false;
     }

	/**
	 * Read-modify-write of remap control words. Returns 0, 1 when a read fails, or 2 when a write
	 * fails. mode 1 takes precedence over hwCode.
	 */
	static int setRemap(int mode, int hwCode)
	    {
	      byte [] word = new byte[4];
	      byte[] remapCtrlPlusAddr = new byte[] {(byte) 0x80, 0, 0, 0x20};
	    	  if (mode == 1)
	    	  {
	    	    if (!readRegisterWord(remapCtrlAddr, word, 1))
	    	    {
	    	      Log.d("Downloader/BootRomStage","bootrom_SetRemap: return 1");
	    	      return 1;
	    	    }
	    	    Log.d("Downloader/BootRomStage", "bootrom_SetRemap read setting!" + ByteUtils.toHexString(word));
	    	    // Clears the low two bits and sets them to binary 10. For example, 0x00000007
	    	    // becomes 0x00000004 | 2 = 0x00000006.
	    	    byte[] newWord = ByteUtils.longToBytes((ByteUtils.bytesToInt(word) & ~3) | 2);
	    	    Log.d("Downloader/BootRomStage", "bootrom_SetRemap write setting!" + ByteUtils.toHexString(newWord));
	    	    if (!writeRegisterWord(remapCtrlAddr, newWord, 1))
	    	    {
	    	      Log.d("Downloader/BootRomStage","bootrom_SetRemap: return 2");
	    	      return 2;
	    	    }
	    	    return 0;
	    	  }
	    	  else if (hwCode == 25216) // 0x6280
	    	  {
	    	    if (!readRegisterWord(remapCtrlHighAddr, word, 1))
	    	    {
	    	      Log.d("Downloader/BootRomStage","bootrom_SetRemap 0x6280: return 1");
	    	      return 1;
	    	    }
	    	    // The same low-bit update, but to binary 11. For example, 0x00000004 becomes
	    	    // 0x00000007.
	    	    byte[] newWord = ByteUtils.longToBytes((ByteUtils.bytesToInt(word) & ~3) | 3);
	    	    if (!writeRegisterWord(remapCtrlHighAddr, newWord, 1))
	    	    {
	    	      Log.d("Downloader/BootRomStage","bootrom_SetRemap 0x6280: return 2");
	    	      return 2;
	    	    }
	    	    // The read reuses newWord as its destination, replacing the value just written.
	    	    // Bits 24 and 25 are then cleared with 0xFCFFFFFF, e.g. 0x03000010 becomes
	    	    // 0x00000010. The result of that last write is not checked, so this branch returns
	    	    // 0 once the read succeeds.
	    	    if (!readRegisterWord(remapCtrlPlusAddr, newWord, 1))
	    	    {
	    	      Log.d("Downloader/BootRomStage","bootrom_SetRemap 0x6280: return 1");
	    	      return 1;
	    	    }
	    	    writeRegisterWord(remapCtrlPlusAddr, ByteUtils.longToBytes(ByteUtils.bytesToInt(newWord) & 0xFCFFFFFF), 1);
	    	    return 0;
	    	  }
	    	  else
	    	  {
	    	    if (!readRegisterWord(remapCtrlAddr, word, 1))
	    	    {
	    	      Log.d("Downloader/BootRomStage","bootrom_SetRemap !0x6280: return 1");
	    	      return 1;
	    	    }
	    	    // For any other hardware code, remapCtrlAddr gets its low bits set to 11, as in
	    	    // the 0x6280 branch but without the second register.
	    	    byte[] newWord = ByteUtils.longToBytes((ByteUtils.bytesToInt(word) & ~3) | 3);
	    	    if (!writeRegisterWord(remapCtrlAddr, newWord, 1))
	    	    {
	    	      Log.d("Downloader/BootRomStage","bootrom_SetRemap !0x6280: return 2");
	    	      return 2;
	    	    }
	    	    return 0;
	    	  }
	    }
	
	/**
	 * Writes UsbComm.cmdGetBuffer as the value at remapAddr and passes on writeRegisterHeader's 0
	 * or its code from 410 to 415.
	 */
	static int disableWatchdog()
	{
	    return writeRegisterHeader(remapAddr, UsbComm.cmdGetBuffer);
	}
	
	/**
	 * Two read-modify-write passes, first on chargeCtrlAltAddr and then on chargeCtrlAddr, each
	 * forcing bit 14 to 1. Returns 1 or 3 for a failed read and 2 or 4 for a failed write,
	 * stopping at the first failure.
	 */
	static int disableChargeControl()
	{
		byte[] readBackValue = new byte[2];
	    byte[] reg1;
	    
	    
	    Log.d("Downloader/BootRomStage", "bootrom_disable_charge_control(): Disable charge control Start");
	    if(readRegisterHalfWord(chargeCtrlAltAddr,readBackValue) != 0) 
	    	return 1;
	    	
	    // & 0xbfff clears bit 14 and | 0x4000 sets it again, so only that bit changes. For
	    // example, 0x1234 becomes 0x5234.
	    reg1 = ByteUtils.shortToBytes((short) ((ByteUtils.bytesToShort(readBackValue)&0xbfff)|0x4000));

	    if(writeRegisterHeader(chargeCtrlAltAddr,reg1) != 0) return 2;
	    
	    if(readRegisterHalfWord(chargeCtrlAddr, readBackValue) != 0) return 3;

	    reg1 = ByteUtils.shortToBytes((short) ((ByteUtils.bytesToShort(readBackValue)&0xbfff)|0x4000));
	    if(writeRegisterHeader(chargeCtrlAddr,reg1) != 0) return 4;       
	        
	    Log.d("Downloader/BootRomStage", "bootrom_disable_charge_control(): Disable charge control End");	    
	    return 0;

	}
	
	/**
	 * Reads one word through readRegisterWord and acts only when bits 28 to 29 hold 01 or 10.
	 * Returns 0 even when no write is needed, 1 if the read fails, and 2 to 4 for the first failed
	 * write.
	 */
	static int setLongPressPwkey()
	{

		byte[] value2501_2502 = new byte[]{(byte) 0x00,(byte) 0x41};
		byte[] reg1 = new byte[]{(byte) 0x00,(byte) 0x51};
		byte[] efuse = new byte[4];
		
		Log.d("Downloader/BootRomStage", "bootrom_SetLongPressPWKEY(): Long Press PWKEY Start\n");
		
	    int valueset;
	    
	    if (readRegisterWord(new byte[] {}, efuse, 0x01)) {
	    	Log.d("Downloader/BootRomStage", "bootrom_SetLongPressPWKEY(): EFUSE = " + ByteUtils.toHexString(efuse));
	    } else {
	      Log.d("Downloader/BootRomStage", "Error : return 1");
	      return 1;      
	    }
	    
	    valueset = ByteUtils.bytesToInt(efuse);
	    
	    Log.d("Downloader/BootRomStage", "bootrom_SetLongPressPWKEY(): efuse_setting = " + valueset);
	    // Only bits 28 and 29 are kept. For example, 0x1A2B3C4D gives 0x10000000, which takes the
	    // write path, while 0x3A2B3C4D gives 0x30000000, which does not.
	    valueset = (valueset & 0x30000000);
	    
	    if(valueset == 0x10000000 || valueset == 0x20000000)
	    {
	    	Log.d("Downloader/BootRomStage", "bootrom_SetLongPressPWKEY(): It's MT2501 and MT2502 chip\n");
	    	// This local address hides the static chargeCtrlAddr. The three writes go out in the
	    	// fixed order value2501_2502, reg1, value2501_2502.
	    	byte[] chargeCtrlAddr = new byte[]{(byte) 0xA0, (byte) 0x70,(byte) 0x0F, 0};
	        if(writeRegisterHeader(chargeCtrlAddr, value2501_2502) != 0) 
	        {
	            Log.d("Downloader/BootRomStage", "Error : return 2");
	            return 2;
	        }
	        if (writeRegisterHeader(chargeCtrlAddr, reg1) != 0)
	        {
	            Log.d("Downloader/BootRomStage", "Error : return 3");
	            return 3;
	        }
	        if(writeRegisterHeader(chargeCtrlAddr, value2501_2502) != 0) 
	        {
	            Log.d("Downloader/BootRomStage", "Error : return 4");
	            return 4;
	        }           
	    }
	   else 
	   {
		   Log.d("Downloader/BootRomStage", "bootrom_SetLongPressPWKEY(): No need to setup long press PWKEY to shutdown target, because it's MT6261 chip\n");
	   }
	    
	    Log.d("Downloader/BootRomStage", "bootrom_SetLongPressPWKEY(): Long Press PWKEY End\n");
	    return 0;  
		
	}
	
	/**
	 * Stores the half-word in UsbComm.platform only on success. On failure it returns
	 * readRegisterHalfWord's code (438 to 441) unchanged and leaves platform as it was.
	 */
	static int readPlatformCode()
	{
		byte[] platformBytes = new byte[2];
	    int result = readRegisterHalfWord(cmdReadPlatform, platformBytes); 
	    
	    if (result != 0) return result;
	     UsbComm.platform = ByteUtils.bytesToShort(platformBytes);
	     Log.d("Downloader/BootRomStage", "bootrom_read_platform_code: " + (int) UsbComm.platform);
	 	
	      return result;
	}
	
	/**
	 * Runs a fixed RTC register sequence and returns 0 only after the last busy-bit wait clears.
	 * If the two key registers do not both hold the expected pair, it first clears three control
	 * registers and rewrites both keys. It then always writes rtcCtrl4Addr twice and rtcStatusAddr
	 * once. Each failure returns the code logged at that step.
	 */
	static int handlePowerKeySequence()
	{
		    byte[] rtc_int_buffer_1 = new byte[2];
		    byte[] rtc_key_buffer_1 = new byte[2];
		    byte[] rtc_key_buffer_2 = new byte[2];
		    
		    byte[] init_ctrl_poweroff_1 = new byte [] {(byte) 0xA3,(byte) 0x57};
		    byte[] init_ctrl_poweroff_2 = new byte[] {(byte) 0x67,(byte) 0xD2};
		    
		    byte[] wkey_ctrl_buffer_1 = new byte[2];
		    byte[] wkey_ctrl_buffer_2 = new byte[] {(byte) 0x00,1};
		    
		    // Every wait loop reads rtcStatusAddr until bit 0x40 reads clear, with its own
		    // 10-second limit from a fresh start time. The reads run back to back with no delay
		    // between them.
		    short rtc_int_data_1;
		    long legacy_long_time1 = System.currentTimeMillis();
		    
		    // wait until the RTC busy bit (0x40) is cleared
		    while (true)
		    { 
		      if ( readRegisterHalfWord( rtcStatusAddr, rtc_int_buffer_1) != 0 )
		      {
		        Log.d("Downloader/BootRomStage", "error: return 492 ");
		        return 492;
		      }
		      rtc_int_data_1 = ByteUtils.bytesToShort(rtc_int_buffer_1);
		      if ( (rtc_int_data_1 & 0x40) == 0 )
		        break;
		      if ( (System.currentTimeMillis() - legacy_long_time1) >= 10000L )
		      {
		        Log.d("Downloader/BootRomStage", "[ERROR]RTC polling timeout [492]");
		        return 492;
		      }
		    }
		    Log.d("Downloader/BootRomStage", "int_data 1=" + (int) rtc_int_data_1);
		    
		    if (readRegisterHalfWord(rtcKey1Addr, rtc_key_buffer_1) != 0) {
		    	Log.d("Downloader/BootRomStage", "error: return 493 ");
		    	return 493;
		    }
		    if (readRegisterHalfWord(rtcKey2Addr, rtc_key_buffer_2) != 0) {
		    	Log.d("Downloader/BootRomStage", "error: return 494 ");
		    	return 494;  
		    }
		    int key1_value = ByteUtils.bytesToInt(rtc_key_buffer_1);
		    short key2_value = ByteUtils.bytesToShort(rtc_key_buffer_2);
		    Log.d("Downloader/BootRomStage", "key1_value :"+key1_value);
		    Log.d("Downloader/BootRomStage", "key2_value :"+(int) key2_value);
		    // Only an exact match of both registers skips the three conditional blocks below and
		    // goes straight to the rtcCtrl4Addr writes.
		    int powerkey_matched = (key1_value == 41815  && key2_value == 26578) ? 1:0;
		    Log.d("Downloader/BootRomStage", "powerkey_matched :"+powerkey_matched);
		    
		    if(powerkey_matched == 0) {
		    	// wkey_ctrl_buffer_1 is never filled, so it stays zero-filled and these three
		    	// writes store zero.
		    	if (writeRegisterHeader(rtcCtrl3Addr, wkey_ctrl_buffer_1) != 0) {
		    		Log.d("Downloader/BootRomStage", "error: return 495 ");
		    		return 495;
		    	}
		    	if (writeRegisterHeader(rtcCtrl1Addr, wkey_ctrl_buffer_1) != 0){ 
		    		Log.d("Downloader/BootRomStage", "error: return 496 ");
		    		return 496;
		    	}
		    	if (writeRegisterHeader(rtcCtrl2Addr, wkey_ctrl_buffer_1) != 0) {
		    		Log.d("Downloader/BootRomStage", "error: return 497 ");
		    		return 497;
		    	}
		    	// After a batch of writes, {0, 1} is written to rtcTriggerAddr and then the busy
		    	// bit is waited on before the next batch.
		    	if (writeRegisterHeader(rtcTriggerAddr, wkey_ctrl_buffer_2) != 0) {
		    		Log.d("Downloader/BootRomStage", "error: return 498 ");
		    		return 498;
		    	}
		    }
		    
		    if (powerkey_matched == 0)
		    {
		    	long legacy_long_time2 = System.currentTimeMillis();
		    	while (true)
		    	{
		    		if (readRegisterHalfWord(rtcStatusAddr, rtc_int_buffer_1) != 0)
		    		{
		    			Log.d("Downloader/BootRomStage", "error: return 499 ");
		    			return 499;
		    		}
		    		rtc_int_data_1 = ByteUtils.bytesToShort(rtc_int_buffer_1);
		    		if ((rtc_int_data_1 & 0x40) == 0)
		    		{
		    			Log.d("Downloader/BootRomStage", "int_data2 ="+(int) rtc_int_data_1);
		    			break;
		    		}
		    		if (System.currentTimeMillis() - legacy_long_time2 >= 10000L)
		    		{
		    			Log.d("Downloader/BootRomStage", "[ERROR]RTC polling timeout [499]!!");
		    			return 499;
		    		}
		    	}
		    }
		    
		    if(powerkey_matched==0) {
		    	// The key registers are rewritten with the init_ctrl_poweroff pair, then committed
		    	// by a trigger write.
		    	if(writeRegisterHeader(rtcKey1Addr, init_ctrl_poweroff_1) != 0) {
		    		Log.d("Downloader/BootRomStage", "error: return 450 ");
		    		return 450;
		    	}
		    	if(writeRegisterHeader(rtcKey2Addr, init_ctrl_poweroff_2) != 0) {
		    		Log.d("Downloader/BootRomStage", "error: return 451 ");
		    		return 451;
		    	}
		    	if(writeRegisterHeader(rtcTriggerAddr, wkey_ctrl_buffer_2) != 0) {
		    		Log.d("Downloader/BootRomStage", "error: return 452 ");
		    		return 452;
		    	}
		    }
		    
		    if ( powerkey_matched == 0)
		    {
		    	long legacy_long_time3 = System.currentTimeMillis();
		    	while (true)
		    	{
		    		// read errors are not checked here
		    		readRegisterHalfWord(rtcStatusAddr, rtc_int_buffer_1);
		    		// A failed read does not end this loop. It keeps testing the buffer until bit
		    		// 0x40 reads clear or the 10-second limit returns 503.
		    		rtc_int_data_1 = ByteUtils.bytesToShort(rtc_int_buffer_1);
		    		if ((rtc_int_data_1 & 0x40) == 0)
		    		{
		    			Log.d("Downloader/BootRomStage", "int_data3 ="+(int) rtc_int_data_1);
		    			break;
		    		}
		    		if (System.currentTimeMillis() - legacy_long_time3 >= 10000L)
		    		{
		    			Log.d("Downloader/BootRomStage", "[ERROR]RTC polling timeout [503]!!\n");
		    			return 503;
		    		}
		    	}
		    }
		    Log.d("Downloader/BootRomStage", "586a run to here!!\n");
		    
		    // Two values go to rtcCtrl4Addr in this order, each committed by its own trigger write
		    // and followed by a wait.
		    if (writeRegisterHeader(rtcCtrl4Addr, new byte[]{88, 106}) != 0) {
		    	Log.d("Downloader/BootRomStage", "error: return 504 ");
		    	return 504;
		    }
		    if(writeRegisterHeader(rtcTriggerAddr, wkey_ctrl_buffer_2) != 0) {
		    	Log.d("Downloader/BootRomStage", "error: return 505 ");
		    	return 505;
		    }
		    
		    long legacy_long_time4 = System.currentTimeMillis();
		    while (true)
		    {
		    	if (readRegisterHalfWord(rtcStatusAddr, rtc_int_buffer_1) != 0)
		    	{
		    		Log.d("Downloader/BootRomStage", "error: return 506 ");
		    		return 506;
		    	}
		    	rtc_int_data_1 = ByteUtils.bytesToShort(rtc_int_buffer_1);
		    	if ((rtc_int_data_1 & 0x40) == 0)
		    	{
		    		Log.d("Downloader/BootRomStage", "int_data4="+(int) rtc_int_data_1);
		    		break;
		    	}
		    	if (System.currentTimeMillis() - legacy_long_time4 >= 10000L)
		    	{
		    		Log.d("Downloader/BootRomStage", "[ERROR]RTC polling timeout [506]!!\n");
		    		return 506;
		    	}
		    }
		    
		    if (writeRegisterHeader(rtcCtrl4Addr, new byte[]{-111, 54}) != 0) {
		    	Log.d("Downloader/BootRomStage", "error: return 507 ");
		    	return 507;
		    }
		    if(writeRegisterHeader(rtcTriggerAddr, wkey_ctrl_buffer_2) != 0) {
		    	Log.d("Downloader/BootRomStage", "error: return 508 ");
		    	return 508;
		    }
		    
		    long legacy_long_time5 = System.currentTimeMillis();
		    while (true)
		    {
		    	if (readRegisterHalfWord(rtcStatusAddr, rtc_int_buffer_1) != 0)
		    	{
		    		Log.d("Downloader/BootRomStage", "error: return 509 ");
		    		return 509;
		    	}
		    	rtc_int_data_1 = ByteUtils.bytesToShort(rtc_int_buffer_1);
		    	if ((rtc_int_data_1 & 0x40) == 0)
		    	{
		    		Log.d("Downloader/BootRomStage", "int_data5="+(int) rtc_int_data_1);
		    		break;
		    	}
		    	if (System.currentTimeMillis() - legacy_long_time5 >= 10000L)
		    	{
		    		Log.d("Downloader/BootRomStage", "[ERROR]RTC polling timeout [509]!!\n");
		    		return 509;
		    	}
		    }
		    
		    // rtcStatusAddr itself is written and committed last. Success of the final wait below
		    // is the only path that returns 0.
		    if(writeRegisterHeader(rtcStatusAddr, new byte[]{}) != 0) {		            	
		    	Log.d("Downloader/BootRomStage", "error: return 510 ");
		    	return 510;
		    }		           
		    if(writeRegisterHeader(rtcTriggerAddr, wkey_ctrl_buffer_2) != 0) {
		    	Log.d("Downloader/BootRomStage", "error: return 511 ");
		    	return 511;
		    }		            
		    
		    long legacy_long_time6 = System.currentTimeMillis();
		    while (true)
		    {
		    	if (readRegisterHalfWord(rtcStatusAddr, rtc_int_buffer_1) != 0)
		    	{
		    		Log.d("Downloader/BootRomStage", "error: return 512 ");
		    		return 512;
		    	}
		    	rtc_int_data_1 = ByteUtils.bytesToShort(rtc_int_buffer_1);
		    	if ((rtc_int_data_1 & 0x40) == 0)
		    	{
		    		Log.d("Downloader/BootRomStage", "int_data6="+(int) rtc_int_data_1);
		    		return 0;
		    	}
		    	if (System.currentTimeMillis() - legacy_long_time6 >= 10000L)
		    	{
		    		Log.d("Downloader/BootRomStage", "[ERROR]RTC polling timeout  [512]!!\n");
		    		return 512;
		    	}
		    }
	}
	
	/**
	 * Reads one word and maps bits 28 to 29: 0x10000000 gives 0x2501, 0x20000000 gives 0x2502, and
	 * anything else, including 0 and 0x30000000, gives 0x6261. The code is stored in
	 * UsbComm.chipCode. A failed read returns 1 and leaves chipCode unchanged.
	 */
	static int identifyChip()
	{
		 // This local 4-byte buffer hides the static 2-byte scratchBuffer, so the whole word fits.
		 byte []  scratchBuffer = new byte[4]; 
		 int chip_code = 0;
		
		    Log.d("Downloader/BootRomStage", "bootrom_SetLongPressPWKEY(): Long Press PWKEY Start\n");
		    
		    if(!readRegisterWord( new byte[] {},scratchBuffer, 1)) {
		      Log.d("Downloader/BootRomStage", "Error : return 1");
		      return 1;     
		    }
		    
		    int efuse_setting = ByteUtils.bytesToInt(scratchBuffer);
		    Log.d("Downloader/BootRomStage", "bootrom_identify_2501_2502(): EFUSE = " + ByteUtils.toHexString(scratchBuffer));
		  
		    efuse_setting &= 0x30000000;

		    if (efuse_setting == 0x10000000) {
		        Log.d("Downloader/BootRomStage", "bootrom_identify_2501_2502(): It's MT2501 chip");
		        chip_code = 0x2501;
		    } else if (efuse_setting == 0x20000000) {
		        Log.d("Downloader/BootRomStage", "bootrom_identify_2501_2502(): It's MT2502 chip");
		        chip_code = 0x2502;
		    } else {
		        Log.d("Downloader/BootRomStage", "bootrom_identify_2501_2502(): It's MT6261 chip");
		        chip_code = 0x6261;
		    }
		    
		    // All three codes are below 0x7FFF, so the cast to short keeps their values.
		    UsbComm.chipCode = (short) chip_code;
		    
		    return 0;
		  
	}
	

	/**
	 * Returns whatever identifyChip last stored, or UsbComm's existing value if identifyChip has
	 * not succeeded.
	 */
	static short getChipCode() {
		 return UsbComm.chipCode;
	}
	
}
