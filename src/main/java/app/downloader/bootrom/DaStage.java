/*
 * Runs the host side of a download session with a device-side DA through the send and receive
 * methods inherited from UsbComm. Each session step is a separate static method. syncWithDa does
 * the handshake and reads the DA's hardware report. downloadBootLoaders writes up to four boot
 * loader images. downloadImages checks region info, sends the image map, erases the MAUI info and
 * writes the main images. The steps share the inherited ackBuffer and the static unchangedBlocks,
 * which sendImageMap fills and writeImageData reads, so the map must be sent before the write.
 */
package app.downloader.bootrom;

import android.util.Log;

/**
 * Protocol steps with the DA, built on UsbComm. Methods return 0 on success, a step-specific code
 * when a transfer fails, or the DA's 4-byte code when it replies with something other than
 * cmdAck. Shared static buffers and state mean steps depend on call order.
 */
class DaStage extends UsbComm {
  // Command and marker bytes exchanged with the DA
  static byte[] baudRateBytes = new byte[]{(byte) 112, (byte) 7, (byte) -1, (byte) -1};
  static byte[] downloadBlCmd = new byte[]{(byte) 81};
  static byte[] memSetupCmd = new byte[]{(byte) 82};
  static byte[] initCmd = new byte[]{(byte) 83};
  static byte[] formatHbCmd = new byte[]{(byte) 85};
  static byte[] unregisterCmd = new byte[]{(byte) 86};
  static byte[] eraseMauiInfoCmd = new byte[]{(byte) 91};
  static byte[] statusCmd = new byte[]{(byte) -37};
  static byte[] syncSetupCmd = new byte[]{(byte) -74};
  static byte[] imageStartCmd = new byte[]{(byte) -45};
  static byte[] writeCmd = new byte[]{(byte) -43};
  /**
   * In writeImageData, after DA code 3065, incoming bytes equal to this marker are drained until a
   * different byte arrives.
   */
  static byte[] dataAckByte = new byte[]{(byte) -31};
  /**
   * This marker works in both directions. The DA answers each accepted write frame with it, and
   * the host sends it to restart reception after a retry. In downloadBootLoaders, the header-block
   * reply can also carry it to mark an update.
   */
  static byte[] contChar = new byte[]{(byte) 105};
  /**
   * writeImageData skips the post-write checksum for any image whose length field equals this
   * value. Every other image is verified.
   */
  static char skipVerifyType = (char) 1280;
  static byte[] checkCmd = new byte[]{(byte) -39};
  static RegionInfo cbrInfo = new RegionInfo();
  /**
   * sendImageMap sets this from the byte the DA reports after the image map, and downloadImages
   * hands it to writeImageData, where it sets the wait before the first packet. Nothing shown here
   * resets it, so it keeps its value until the next map is sent.
   */
  static char unchangedBlocks = (char) 0;

  /**
   * Sends initCmd and seven values, then reads one reply byte into the shared ackBuffer. Each
   * failed send has its own code: 1 for the command, 4 through 8 for the first five values, 10 for
   * flashDev, 11 for macAddr and 12 for the reply read.
   */
  static int checkConnectParams(int memBegin, int memEnd, int imageType, int ramBase, int ramSize, char flashDev, int macAddr) {
    if (sendBuffer(initCmd, 0) == -1) {
      return 1;
    }
    if (sendCommand(memBegin, 4, 0) == -1) {
      return 4;
    }
    if (sendCommand(memEnd, 4, 0) == -1) {
      return 5;
    }
    if (sendCommand(imageType, 4, 0) == -1) {
      return 6;
    }
    if (sendCommand(ramBase, 4, 0) == -1) {
      return 7;
    }
    if (sendCommand(ramSize, 4, 0) == -1) {
      return 8;
    }
    if (sendCommand(flashDev, 1, 0) == -1) {
      return 10;
    }
    if (sendCommand(macAddr, 4, 0) == -1) {
      return 11;
    }
    if (receiveBuffer(ackBuffer, 0) == -1) {
      return 12;
    }
    // A cmdAck reply gives 0 at once. Any other byte is answered with a sendCommandChecked call.
    // The step still yields 0 unless that call reports -1, which gives 13. No DA error word is
    // read here.
    return (ackBuffer[0] == cmdAck[0] || sendCommandChecked(0, 0, 4, 0) != -1) ? 0 : 13;
  }

  /**
   * Sends memSetupCmd and, after a cmdAck reply, reads eight reply fields in order: six 4-byte
   * words, one byte and a final word. The decoded values are not kept, so the reads only consume
   * the reply before the next command. Failed reads give 942 to 949 in field order.
   */
  static int setMemoryRegions(int ramBaseAddr, int ramSize, int codeBaseAddr, int codeSize, int romBaseAddr, int romSize, char dramPriority, int nandCode) {
    if (sendBuffer(memSetupCmd, 0) == -1) {
      return 940;
    }
    if (receiveBuffer(ackBuffer, 0) == -1) {
      return 941;
    }
    // On a non-ack reply the DA follows with a 4-byte error word, which becomes the result. 4007
    // covers only a failed read of that word. verifyCbrInfo depends on this to see DA code 3152.
    if (ackBuffer[0] != cmdAck[0]) {
      byte[] b = new byte[4];
      if (receiveBytes(b, b.length, 0) == -1) {
        return 4007;
      }
      return ByteUtils.bytesToInt(b);
    }
    byte[] byteTmp = new byte[4];
    if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
      return 942;
    }
    ByteUtils.bytesToInt(byteTmp);
    byteTmp = new byte[4];
    if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
      return 943;
    }
    ByteUtils.bytesToInt(byteTmp);
    byteTmp = new byte[4];
    if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
      return 944;
    }
    ByteUtils.bytesToInt(byteTmp);
    byteTmp = new byte[4];
    if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
      return 945;
    }
    ByteUtils.bytesToInt(byteTmp);
    byteTmp = new byte[4];
    if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
      return 946;
    }
    ByteUtils.bytesToInt(byteTmp);
    byteTmp = new byte[4];
    if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
      return 947;
    }
    ByteUtils.bytesToInt(byteTmp);
    // The seventh field is a single byte, read through receiveBuffer rather than receiveBytes. 948
    // marks its failure.
    byte[] byteTmp1 = new byte[1];
    if (receiveBuffer(byteTmp1, 0) == -1) {
      return 948;
    }
    ByteUtils.bytesToShort(byteTmp);
    byteTmp = new byte[4];
    if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
      return 949;
    }
    ByteUtils.bytesToInt(byteTmp);
    return 0;
  }

  /**
   * Runs setMemoryRegions with all-zero arguments and checks its result against the CBR fields
   * that downloadImages decoded. If that call succeeds, the region info must be empty. A nonzero
   * top byte of magicVersion gives 3166, and a nonzero normal or spare block count gives 3158. If
   * it fails, only DA code 3152 is tolerated, and every other code is passed back unchanged.
   */
  static int verifyCbrInfo(RegionInfo pCbrInfo) {
    char dramPriority = 1;
    int ret = setMemoryRegions(0, 0, 0, 0, 0, 0, dramPriority, 0);
    if (ret != 0) {
      int spareBlockNum = pCbrInfo.spareBlockNum;
      // The shift is arithmetic on a signed int. A magicVersion of 0x01000000 gives 1, but
      // 0x80000000 gives -128, not 128. This value is later passed to checkConnectParams as its
      // last argument.
      int versionHigh = pCbrInfo.header.magicVersion >> 24;
      int normalBlockNum = pCbrInfo.normalBlockNum;
      if (ret != 3152) {
        return ret;
      }
      // With code 3152 and a nonzero normal block count, checkConnectParams receives the normal
      // count, the spare count twice, 16, a zero flash device and the version byte, and its result
      // decides. A zero normal count skips that call, and the method returns 0.
      if (normalBlockNum != 0) {
        ret = checkConnectParams(normalBlockNum, 0, spareBlockNum, spareBlockNum, 16, (char) 0, versionHigh);
        if (ret != 0) {
          return ret;
        }
      }
    } else if ((pCbrInfo.header.magicVersion >> 24) != 0) {
      return 3166;
    } else {
      if (pCbrInfo.normalBlockNum != 0 || pCbrInfo.spareBlockNum != 0) {
        return 3158;
      }
    }
    return 0;
  }

  /**
   * Sends imageStartCmd, a cmdNack byte and the image count. For each image it then sends the
   * start address, the end address and the type, and waits for one reply byte. After all images it
   * stores the DA's unchanged-block byte and, on cmdAck, waits through the per-image format ticks
   * while advancing progress. Error codes run from 470 to 482 in step order.
   */
  static int sendImageMap(ImageList mapList, char sharemem) {
    int memBegin;
    int memEnd;
    int imageType;
    int[] imageSize = new int[20];
    int i = 0;
    byte[] byteTmp = new byte[1];
    int formatBinTimeCount;
    int formatTimeGap;
    int formatProgressCount = 0;
    int formatTimeBackup;
    if (sendBuffer(imageStartCmd, 0) == -1) {
      return 470;
    }
    if (sendBuffer(cmdNack, 0) == -1) {
      return 471;
    }
    if (sendCommand(mapList.count, 1, 0) == -1) {
      return 472;
    }
    while (i < mapList.count) {
      // The start address is the image offset modulo 134217728, and the end address is inclusive.
      // For example, an offset of 134221824 with an index of 8192 gives memBegin 4096 and memEnd
      // 4096 + 8192 - 1 = 12287. The index field is the image's byte count, as writeImageData also
      // treats it.
      memBegin = (int) (mapList.images[i].offset % 134217728L);
      memEnd = mapList.images[i].index + memBegin;
      memEnd--;
      // The type sent is the image's length field cast to int. writeImageData compares the same
      // field against skipVerifyType.
      imageType = (int) mapList.images[i].length;
      imageSize[i] = memEnd - memBegin;
      Log.d("Downloader/DAStage", "send MEM_BEGIN_ADDR: 0x" + Integer.toHexString(memBegin));
      if (sendCommand(memBegin, 0, 4) == -1) {
        return 473;
      }
      Log.d("Downloader/DAStage", "send MEM_END_ADDR: 0x" + Integer.toHexString(memEnd));
      if (sendCommand(memEnd, 0, 4) == -1) {
        return 474;
      }
      Log.d("Downloader/DAStage", "send IMAGE_TYPE: 0x" + Integer.toHexString(imageType));
      if (sendCommand(imageType, 0, 4) == -1) {
        return 475;
      }
      if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
        return 476;
      }
      // If any per-image reply is not cmdAck, the follow-up command is sent and 0 is returned.
      // The remaining images, the unchanged-block byte and the format ticks are then not read.
      if (cmdAck[0] != byteTmp[0]) {
        if (sendCommandChecked(0, 4, 4, 0) == -1) {
          return 477;
        }
        return 0;
      }
      i++;
    }
    byteTmp = new byte[1];
    if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
      return 478;
    }
    // Masking with 255 maps the signed byte to 0 to 255, so a reply byte of 0xC8 is stored as 200,
    // not -56.
    char c = (char) (byteTmp[0] & 255);
    Log.d("Downloader/DAStage", "UNCHANED_DATA_BLOCKS= 0x" + Integer.toHexString(c));
    unchangedBlocks = c;
    if (receiveBuffer(ackBuffer, 0) == -1) {
      return 479;
    }
    // Only cmdAck here starts the format wait. Any other byte skips straight to the closing reply
    // read, which fails with 482.
    if (ackBuffer[0] == cmdAck[0]) {
      // Each image gets a share of 10 progress points by integer division, so 3 images give 3
      // points each.
      formatTimeGap = 10 / mapList.count;
      for (i = 0; i < mapList.count; i++) {
        byteTmp = new byte[4];
        if (receiveBytes(byteTmp, byteTmp.length, 0) == -1) {
          return 480;
        }
        formatBinTimeCount = ByteUtils.bytesToInt(byteTmp);
        Log.d("Downloader/DAStage", "bin index = " + i + " format time = " + formatBinTimeCount);
        // The 4-byte word just read gives the number of ticks, and the DA sends one byte per tick.
        // Each tick adds formatTimeGap * j / formatBinTimeCount to the running sum. With a gap of
        // 5 and 4 ticks it adds 0, 1, 2 and 3, a total of 6. The status reported is that running
        // sum plus 43.
        for (int j = 0; j < formatBinTimeCount; j++) {
          Log.d("Downloader/DAStage", "Wait bin[" + i + "] format time " + j + "/" + formatBinTimeCount);
          formatTimeBackup = (formatTimeGap * j) / formatBinTimeCount;
          formatProgressCount += formatTimeBackup;
          Log.d("Downloader/DAStage", "Wait bin[" + i + "] format time " + j + "format_progress:" + formatProgressCount);
          if (receiveBuffer(ackBuffer, 0) == -1) {
            return 481;
          }
          setStatus(formatProgressCount + 43);
        }
      }
    }
    // A last reply byte closes the map step. Only its arrival is checked, not its value.
    if (receiveBuffer(ackBuffer, 0) == -1) {
      return 482;
    }
    return 0;
  }

  static int prepareDownload(ImageList imageList, int maxPacketSize) {
    return 0;
  }

  /**
   * Write sequence: writeCmd, ack, a one-byte 1, the packet length, an optional wait, two acks,
   * then each image as packets of cmdAck, data and a 2-byte checksum. The DA then reports three
   * post-write stages, and every image not of skipVerifyType is verified by checksum. A non-echo
   * ack at any stage is followed by a 4-byte DA code, which is returned.
   */
  static int writeImageData(ImageList images, int packetLength, char forceChar) {
    int imageSize;
    int offset;
    int da_ret;
    byte[] result = new byte[1];
    byte[] encodeIndex = new byte[2];
    byte[] temp = new byte[4];
    Log.d("Downloader/DAStage", "Send DA_WRITE_CMD 0x" + Integer.toHexString(writeCmd[0]));
    if (sendBuffer(writeCmd, 0) == -1) {
      return 550;
    }
    // A false result from checkReceiveLength ends the step with that stage's code before the reply
    // byte is examined.
    if (!checkReceiveLength(ackBuffer, 1)) {
      return 551;
    }
    if (ackBuffer[0] != cmdAck[0]) {
      if (receiveBuffer(temp, 0) == -1) {
        return 552;
      }
      return ByteUtils.bytesToInt(temp);
    }
    // Once the DA accepts writeCmd, the host sends a single byte of 1 and then the packet length.
    // The packet length also sizes every data frame sent below.
    if (sendBuffer(new byte[]{(byte) 1}, 0) == -1) {
      return 553;
    }
    Log.d("Downloader/DAStage", "Packet Length: " + packetLength);
    if (sendCommand(packetLength, 0, 4) == -1) {
      return 554;
    }
    Log.d("Downloader/DAStage", "wait for DA to save unchanged data");
    // forceChar carries the unchangedBlocks value from sendImageMap. The wait is forceChar * 32 *
    // 1024 * 7 / 100000 ms in integer arithmetic, so 10 blocks give 2293760 / 100000 = 22 ms. A
    // value of 0 skips the sleep. An interrupt is only printed, so the step continues early.
    if (forceChar > 0) {
      int fix_sleep_time = (((forceChar * 32) * 1024) * 7) / 100000;
      Log.d("Downloader/DAStage", "Sleep(" + fix_sleep_time + " ms)= UNCHANED_DATA_BLOCKS(" + (forceChar & 255) + ")x32KWx70ns.");
      try {
        Thread.sleep((long) fix_sleep_time);
      } catch (InterruptedException e) {
        e.printStackTrace();
      }
    }
    if (!checkReceiveLength(ackBuffer, 1)) {
      return 555;
    }
    // Two ack bytes must follow the wait. A non-ack at either one is followed by the DA's 4-byte
    // code, which is returned. Codes 555 to 558 cover failed reads of these bytes.
    if (ackBuffer[0] != cmdAck[0]) {
      if (receiveBuffer(temp, 0) == -1) {
        return 556;
      }
      return ByteUtils.bytesToInt(temp);
    } else if (!checkReceiveLength(ackBuffer, 1)) {
      return 557;
    } else {
      if (ackBuffer[0] != cmdAck[0]) {
        if (receiveBuffer(temp, 0) == -1) {
          return 558;
        }
        return ByteUtils.bytesToInt(temp);
      }
      // Write progress starts at 70 and rises toward 95 as packets are accepted.
      setStatus(70);
      int totalImageSize = 0;
      // The total used for progress is the sum of each image's index field, the same byte count
      // that bounds each image's packet loop below.
      for (int i = 0; i < images.count; i++) {
        totalImageSize += images.images[i].index;
      }
      Log.d("Downloader/DAStage", "TotalImageSize = " + totalImageSize + "  0x" + Integer.toHexString(totalImageSize));
      // One frame buffer sized to packetLength is reused for every packet. sendBulk is given
      // sendlen, so the final short packet sends only its own bytes.
      byte[] send_data_buf = new byte[packetLength];
      int totalBytes_sent = 0;
      for (int imageIndex = 0; imageIndex < images.count; imageIndex++) {
        imageSize = images.images[imageIndex].index;
        int checksum;
        Log.d("Downloader/DAStage", "imageSize = " + imageSize + "  0x" + Integer.toHexString(imageSize));
        int noShakehandCount = 0;
        offset = 0;
        int packetNum = -1;
        // The offset advances only after a contChar reply. A retried frame is therefore sent again
        // from the same offset, with its checksum recomputed.
        while (offset < imageSize) {
          int sendlen;
          packetNum++;
          // The last packet is cut to what remains. An image of 10000 bytes with packetLength 4096
          // goes out as 4096, 4096 and 1808 bytes.
          if (packetLength > imageSize - offset) {
            sendlen = imageSize - offset;
          } else {
            sendlen = packetLength;
          }
          if (sendBuffer(cmdAck, 0) == -1) {
            Log.d("Downloader/DAStage", "Fail to Send ACK !!");
            return 559;
          }
          // The checksum is the sum of unsigned byte values, cut to 16 bits by the short cast
          // after each addition. Bytes 0xFF and 0x02 give 0x0101, sent high byte first as 0x01
          // 0x01. A sum of 0x8000 becomes -32768, yet the shift and mask still yield 0x80 and
          // 0x00.
          checksum = 0;
          for (int i2 = 0; i2 < sendlen; i2++) {
            checksum = (short) ((images.images[imageIndex].payload[offset + i2] & 255) + checksum);
          }
          System.arraycopy(images.images[imageIndex].payload, offset, send_data_buf, 0, sendlen);
          if (sendBulk(send_data_buf, 0, sendlen, 0) == -1) {
            Log.d("Downloader/DAStage", "Fail to Send Packet Frame !!\n");
          }
          Log.d("Downloader/DAStage", "checksum =  0x" + Integer.toHexString(checksum) + " index=" + packetNum);
          encodeIndex[0] = (byte) ((checksum >> 8) & 255);
          encodeIndex[1] = (byte) (checksum & 255);
          if (sendBuffer(encodeIndex, 0) == -1) {
            Log.d("Downloader/DAStage", "Fail to Send Packet checksum !!");
          }
          temp = new byte[4];
          // Each frame waits for one reply byte in ackBuffer. A failed read ends the write with
          // 560 at once, without a retry.
          if (receiveBuffer(ackBuffer, 0) == -1) {
            Log.d("Downloader/DAStage", "Fail to Read CONT_CHAR !!");
            return 560;
          }
          // contChar from the DA means the frame was accepted and clears the failure count. Any
          // other byte is followed by a 4-byte DA code that decides between retry and abort.
          if (contChar[0] == ackBuffer[0]) {
            noShakehandCount = 0;
          } else {
            if (receiveBytes(temp, temp.length, 0) == -1) {
              Log.d("Downloader/DAStage", "Fail to Read Error code from DA !!");
              return 561;
            }
            da_ret = ByteUtils.bytesToInt(temp);
            // Codes 3061 to 3065 lead to a retry of the same frame, and 3065 first drains the
            // extra bytes. Any other code is returned as the write's result, with no cmdNack sent.
            switch (da_ret) {
              case 3061:
              case 3062:
              case 3063:
              case 3064:
                break;
              case 3065: {
                // Drain the DA's pending data until it stops sending the data-ack marker
                byte[] bufB = new byte[1];
                // Reads continue while the byte seen equals dataAckByte. A failed read ends the
                // loop.
                do {
                  if (-1 == receiveBuffer(bufB, 1)) {
                    Log.d("Downloader/DAStage", "fail, Err " + 0);
                    break;
                  }
                } while (dataAckByte[0] == bufB[0]);
                break;
              }
              default:
                Log.d("Downloader/DAStage", "(%d): abort transmission!" + da_ret);
                return da_ret;
            }
            // The abort test runs before the increment. The first three failed packets in a row
            // are retried, and a fourth sends cmdNack and returns 562. A contChar reply resets the
            // count to zero.
            if (3 <= noShakehandCount) {
              result[0] = cmdNack[0];
              Log.d("Downloader/DAStage", "Retry(%u): send NACK(0x%02X) to wakeup DA to stop!" + noShakehandCount + (int) cmdNack[0]);
              if (sendBuffer(cmdNack, 0) == -1) {
                Log.d("Downloader/DAStage", "Retry(" + noShakehandCount + "): " + offset + " bytes sent.");
              }
              return 562;
            }
            noShakehandCount++;
            Log.d("Downloader/DAStage", "Retry: " + noShakehandCount + " start to re-transmit." + da_ret);
            Log.d("Downloader/DAStage", "Retry(" + noShakehandCount + "): wait for DA clean it's RX buffer");
            // After a retry the DA must answer cmdAck before contChar is sent to restart
            // reception. Any other byte ends the write with 564.
            if (!checkReceiveLength(ackBuffer, 1)) {
              return 563;
            }
            if (cmdAck[0] != ackBuffer[0]) {
              Log.d("Downloader/DAStage", "Retry(" + noShakehandCount + "): wrong ack(0x%02X) return!");
              return 564;
            }
            result[0] = contChar[0];
            Log.d("Downloader/DAStage", "send CONT_CHAR to wakeup DA to start recieving again.");
            if (sendBuffer(contChar, 0) == -1) {
              Log.d("Downloader/DAStage", "Fail to Send CONT_CHAR !!");
              return 565;
            }
            Log.d("Downloader/DAStage", "Retry(" + noShakehandCount + "): re-transmission this frame, offset(%lu)." + offset);
            continue;
          }
          // Progress adds up to 25 points on top of 70 in proportion to the bytes sent, truncated
          // to int. For example, 500 of 1000 bytes gives 0.5 * 25 + 70 = 82.5, reported as 82.
          offset += sendlen;
          totalBytes_sent += sendlen;
          setStatus((int) (((((float) totalBytes_sent) / ((float) totalImageSize)) * 25.0f) + 70.0f));
        }
        Log.d("Downloader/DAStage", "Image[" + imageIndex + "]: " + offset + " bytes sent");
        // A fixed 300 ms pause follows each image before the next image's first frame. An
        // interrupt only prints the trace.
        try {
          Thread.sleep(300);
        } catch (InterruptedException e2) {
          e2.printStackTrace();
        }
      }
      Log.d("Downloader/DAStage", "wait for DA to write all data to flash");
      // The first post-write byte is read, but its value is not checked. Only the next two stages,
      // recovery and ProcessInfo, test for cmdAck.
      if (!checkReceiveLength(ackBuffer, 1)) {
        return 566;
      }
      Log.d("Downloader/DAStage", "wait for DA to perform unchanged data recovery.\n");
      if (!checkReceiveLength(ackBuffer, 1)) {
        return 567;
      }
      if (ackBuffer[0] != cmdAck[0]) {
        if (receiveBuffer(temp, 0) == -1) {
          return 568;
        }
        return ByteUtils.bytesToInt(temp);
      }
      Log.d("Downloader/DAStage", "wait for DA to perform ProcessInfo.");
      if (!checkReceiveLength(ackBuffer, 1)) {
        return 569;
      }
      if (ackBuffer[0] != cmdAck[0]) {
        if (receiveBuffer(temp, 0) == -1) {
          return 570;
        }
        da_ret = ByteUtils.bytesToInt(temp);
        Log.d("Downloader/DAStage", "DA ProcessInfo fail, da_ret = " + da_ret);
        return da_ret;
      }
      Log.d("Downloader/DAStage", "verify image checksum. for normal chip");
      // This loop reuses offset as the image index. Each verified image sends the 16-bit sum from
      // computeChecksum over its index bytes. A non-ack reply is followed by the two checksum
      // bytes read from flash, which are logged and turned into 4009.
      for (offset = 0; offset < images.count; offset++) {
        if (images.images[offset].length != skipVerifyType) {
          short checksum2 = computeChecksum(images.images[offset].payload, images.images[offset].index);
          Log.d("Downloader/DAStage", "Verifying " + images.images[offset].name);
          if (sendCommand(checksum2, 0, 2) == -1) {
            return 571;
          }
          if (!checkReceiveLength(ackBuffer, 1)) {
            Log.d("Downloader/DAStage", "Get checksum from DA failed !!");
            return 572;
          }
          if (ackBuffer[0] != cmdAck[0]) {
            byte[] checksumOnFlash = new byte[2];
            Log.d("Downloader/DAStage", "Checksum mismatched! res = 0x" + Integer.toHexString(ackBuffer[0]));
            if (receiveBuffer(checksumOnFlash, 0) == -1) {
              return 573;
            }
            String hex3 = ByteUtils.toHexString(checksumOnFlash);
            Log.d("Downloader/DAStage", "[ERROR]checksumOnFlash = " + hex3);
            return 4009;
          }
          Log.d("Downloader/DAStage", "Checksum matched image index = " + offset);
        }
      }
      Log.d("Downloader/DAStage", "write data OK\n");
      return 0;
    }
  }

  /**
   * Parses a fixed header from each of at most four images and sends the format and download
   * commands with flash device byte 7. It then describes each image to the DA, streams each one in
   * 4096-byte packets with a checksum, and waits for the DA's post-process reply. More than four
   * images give 800 before anything is sent.
   */
  static int downloadBootLoaders(ImageList images, boolean forceChar) {
    byte[] finishStatus = new byte[4];
    ImageHeader[] tmpBootloader = new ImageHeader[4];
    RomInfo[] tmpRomInfo = new RomInfo[4];
    byte[] temp = new byte[4];
    byte[] bytesWord = new byte[2];
    if (images.count > 4) {
      return 800;
    }
    for (int i = 0; i < images.count; i++) {
      tmpBootloader[i] = new ImageHeader();
      // Header fields are read from fixed payload offsets: magic/version at 0, size at 4, type at
      // 6, then file fields from 20 to 52, each decoded with the false byte-order flag of
      // ByteUtils. A payload shorter than 56 bytes makes System.arraycopy throw an
      // IndexOutOfBoundsException.
      System.arraycopy(images.images[i].payload, 0, temp, 0, 4);
      tmpBootloader[i].header.magicVersion = ByteUtils.bytesToIntOrdered(temp, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info:m_gfh_hdr.m_magic_ver " + ByteUtils.toHexStringOrdered(temp, false));
      System.arraycopy(images.images[i].payload, 4, bytesWord, 0, 2);
      tmpBootloader[i].header.size = ByteUtils.bytesToShortOrdered(bytesWord, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info:m_gfh_hdr.m_size " + ByteUtils.toHexStringOrdered(bytesWord, false));
      System.arraycopy(images.images[i].payload, 6, bytesWord, 0, 2);
      tmpBootloader[i].header.type = ByteUtils.bytesToShortOrdered(bytesWord, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info:m_gfh_hdr.m_type " + ByteUtils.toHexStringOrdered(bytesWord, false));
      System.arraycopy(images.images[i].payload, 20, temp, 0, 4);
      tmpBootloader[i].version = ByteUtils.bytesToIntOrdered(temp, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info:m_file_ver " + ByteUtils.toHexStringOrdered(temp, false));
      System.arraycopy(images.images[i].payload, 24, bytesWord, 0, 2);
      tmpBootloader[i].type = ByteUtils.bytesToShortOrdered(bytesWord, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info:m_file_type " + ByteUtils.toHexStringOrdered(bytesWord, false));
      // The flash device and signature type are single bytes cast straight to char. Because of
      // sign extension, a byte of 0x80 becomes the char 0xFF80.
      tmpBootloader[i].flashDev = (char) images.images[i].payload[26];
      Log.d("Downloader/DAStage", "index=" + i + "file_info:m_flash_dev " + (int) images.images[i].payload[26]);
      tmpBootloader[i].sigType = (char) images.images[i].payload[27];
      Log.d("Downloader/DAStage", "index=" + i + "file_info: m_sig_type" + (int) images.images[i].payload[27]);
      System.arraycopy(images.images[i].payload, 28, temp, 0, 4);
      tmpBootloader[i].loadAddress = ByteUtils.bytesToIntOrdered(temp, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info: m_load_addr " + ByteUtils.toHexStringOrdered(temp, false));
      System.arraycopy(images.images[i].payload, 32, temp, 0, 4);
      tmpBootloader[i].length = ByteUtils.bytesToIntOrdered(temp, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info: m_file_len " + ByteUtils.toHexStringOrdered(temp, false));
      System.arraycopy(images.images[i].payload, 36, temp, 0, 4);
      tmpBootloader[i].maxSize = ByteUtils.bytesToIntOrdered(temp, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info: m_max_size " + ByteUtils.toHexStringOrdered(temp, false));
      System.arraycopy(images.images[i].payload, 40, temp, 0, 4);
      tmpBootloader[i].contentOffset = ByteUtils.bytesToIntOrdered(temp, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info: m_content_offset " + ByteUtils.toHexStringOrdered(temp, false));
      System.arraycopy(images.images[i].payload, 44, temp, 0, 4);
      tmpBootloader[i].sigLen = ByteUtils.bytesToIntOrdered(temp, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info: m_sig_len " + ByteUtils.toHexStringOrdered(temp, false));
      System.arraycopy(images.images[i].payload, 48, temp, 0, 4);
      tmpBootloader[i].jumpOffset = ByteUtils.bytesToIntOrdered(temp, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info: m_jump_offset " + ByteUtils.toHexStringOrdered(temp, false));
      System.arraycopy(images.images[i].payload, 52, temp, 0, 4);
      tmpBootloader[i].attr = ByteUtils.bytesToIntOrdered(temp, false);
      Log.d("Downloader/DAStage", "index=" + i + "file_info: m_attr " + ByteUtils.toHexStringOrdered(temp, false));
      // Walk the header chain (at most 10 entries) until the entry of type 1
      int count = 0;
      for (int j = 0; j < 10; j++) {
        tmpRomInfo[i] = new RomInfo();
        System.arraycopy(images.images[i].payload, count + 0, temp, 0, 4);
        tmpRomInfo[i].header.magicVersion = ByteUtils.bytesToIntOrdered(temp, false);
        System.arraycopy(images.images[i].payload, count + 4, bytesWord, 0, 2);
        tmpRomInfo[i].header.size = ByteUtils.bytesToShortOrdered(bytesWord, false);
        System.arraycopy(images.images[i].payload, count + 6, bytesWord, 0, 2);
        tmpRomInfo[i].header.type = ByteUtils.bytesToShortOrdered(bytesWord, false);
        System.arraycopy(images.images[i].payload, count + 8, temp, 0, 4);
        tmpRomInfo[i].attribute = ByteUtils.bytesToIntOrdered(temp, false);
        // Each entry's size field gives the offset of the next one, so with sizes 0x38 and 0x20
        // the third entry is read at 0x58. Only the entry that ends the walk stays in
        // tmpRomInfo[i], and its attribute word at offset 8 is later sent as BL_ATTRIBUTE. A size
        // of 0 re-reads the same entry until 801.
        if (tmpRomInfo[i].header.type == 1) {
          break;
        }
        count += tmpRomInfo[i].header.size;
        if (j == 9) {
          return 801;
        }
      }
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader:: send Format HB command: 0x" + Integer.toHexString(formatHbCmd[0]));
    if (sendBuffer(formatHbCmd, 0) == -1) {
      return 802;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader:: send Flash Dev");
    // Flash device type 7 is fixed. The one-byte buffer bp that carries it is sent again after the
    // packet size and once for each image.
    int formatFlashDevType = 7;
    Log.d("Downloader/DAStage", "Set flash type: SF");
    byte formatFlashDevTypeBuf = (byte) 7;
    byte[] bp = new byte[]{formatFlashDevTypeBuf};
    if (sendBuffer(bp, 0) == -1) {
      return 803;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader  " + Integer.toHexString(7));
    byte[] ack = new byte[1];
    if (receiveBuffer(ack, 0) == -1) {
      return 804;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader com_recv_byte response  0x" + Integer.toHexString(ack[0]));
    // A non-ack here is logged as a warning, and the DA's code is read but not returned. The
    // download still goes on to downloadBlCmd.
    if (ack[0] != cmdAck[0]) {
      byte[] da_ret_buff = new byte[4];
      if (receiveBuffer(da_ret_buff, 0) == -1) {
        return 805;
      }
      int da_ret = ByteUtils.bytesToInt(da_ret_buff);
      Log.d("Downloader/DAStage", "[WARNING]Format HB error!!!" + da_ret);
    }
    if (sendBuffer(downloadBlCmd, 0) == -1) {
      return 806;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader::DA_DOWNLOAD_BLOADER_CMD: 0x" + Integer.toHexString(downloadBlCmd[0]));
    Log.d("Downloader/DAStage", "da_write_boot_loader::  check code region access right..");
    if (receiveBuffer(ack, 0) == -1) {
      return 807;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader DA_DOWNLOAD_BLOADER_CMD response 0x" + Integer.toHexString(ack[0]));
    // Unlike the format reply, a non-ack to downloadBlCmd ends the method with the DA's 4-byte
    // code.
    if (ack[0] != cmdAck[0]) {
      byte[] message = new byte[4];
      int i_msg;
      if (receiveBuffer(message, 0) == -1) {
        return 808;
      }
      i_msg = ByteUtils.bytesToInt(message);
      return i_msg;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader:: send PACKET SIZE " + 4096);
    // 4096 is also the packet size of the streaming loop below, so the two values must change
    // together.
    if (sendCommand(4096, 0, 4) == -1) {
      return 809;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader send Flash Device Type  0x" + Integer.toHexString(7));
    // The flash device byte is sent a second time and must be acknowledged. A non-ack returns the
    // DA's 4-byte code.
    if (sendBuffer(bp, 0) == -1) {
      return 810;
    }
    if (receiveBuffer(ack, 0) == -1) {
      return 811;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader  check Flash Device Type... response  0x" + Integer.toHexString(ack[0]));
    int da_ret2;
    if (ack[0] != cmdAck[0]) {
      byte[] message3 = new byte[4];
      if (receiveBuffer(message3, 0) == -1) {
        return 812;
      }
      da_ret2 = ByteUtils.bytesToInt(message3);
      return da_ret2;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader:: check Header Block..");
    byte[] byteTmp = new byte[1];
    // The header-block reply is read through checkReceiveLength, and a false result gives 813.
    if (!checkReceiveLength(byteTmp, 1)) {
      return 813;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader check Header Block response 0x" + Integer.toHexString(byteTmp[0]));
    // cmdAck marks a first download and contChar an update. Both go on to the same sequence, and
    // any other byte is followed by a 4-byte DA code.
    if (byteTmp[0] == cmdAck[0]) {
      Log.d("Downloader/DAStage", "da_write_boot_loader:: 1st download ...\n");
    } else if (byteTmp[0] == contChar[0]) {
      Log.d("Downloader/DAStage", "da_write_boot_loader:: updating ... \n");
    } else {
      byte[] msgTmp = new byte[4];
      if (receiveBuffer(msgTmp, 0) == -1) {
        return 814;
      }
      da_ret2 = ByteUtils.bytesToInt(msgTmp);
      return da_ret2;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader: send BL Numers  " + images.count);
    if (sendBuffer(ByteUtils.longToBytes(images.count), 0) == -1) {
      return 815;
    }
    // The same buffer is sent twice: first cmdAck, then cmdNack.
    byte[] exist = new byte[]{cmdAck[0]};
    Log.d("Downloader/DAStage", "da_write_boot_loader ask DA to format HB  0x" + Integer.toHexString(exist[0]));
    if (sendBuffer(exist, 0) == -1) {
      return 816;
    }
    exist[0] = cmdNack[0];
    Log.d("Downloader/DAStage", "da_write_boot_loader ask DA to check HB exist or not 0x" + Integer.toHexString(exist[0]));
    if (sendBuffer(exist, 0) == -1) {
      return 817;
    }
    if (receiveBuffer(byteTmp, 0) == -1) {
      return 818;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader  DA check HB... response 0x" + Integer.toHexString(byteTmp[0]));
    // The codes 816 to 819 used in this stretch are the same values the per-image loop below
    // returns for its first four sends.
    if (byteTmp[0] != cmdAck[0]) {
      byte[] msgTmp4 = new byte[4];
      if (receiveBuffer(msgTmp4, 0) == -1) {
        return 819;
      }
      return ByteUtils.bytesToInt(msgTmp4);
    }
    // For each image the fields go out in a fixed order: the ack marker, device byte, type, load
    // address, boundary, attribute, max size, a zero byte, the content offset, four zero bytes,
    // the size, two more zero bytes and the file attribute. Then one ack is awaited, and a non-ack
    // returns the DA's code.
    for (int j = 0; j < images.count; j++) {
      Log.d("Downloader/DAStage", "da_write_boot_loader : send BL[index]=" + j + "  BL_EXIST_MAGIC: 0x" + Integer.toHexString(cmdAck[0]));
      if (sendBuffer(cmdAck, 0) == -1) {
        return 816;
      }
      Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): send BL[index]=" + j + " BL_DEV :0x" + Integer.toHexString(formatFlashDevType));
      if (sendBuffer(bp, 0) == -1) {
        return 817;
      }
      Log.d("Downloader/DAStage", "da_write_boot_loader send BL[index]=" + j + " BL_TYPE :0x" + Integer.toHexString(tmpBootloader[j].type));
      if (sendCommand(tmpBootloader[j].type, 0, 2) == -1) {
        return 818;
      }
      Log.d("Downloader/DAStage", "da_write_boot_loader send BL[index]=" + j + " BL_TYPE :" + (int) tmpBootloader[j].type);
      Log.d("Downloader/DAStage", "da_write_boot_loader:: send BL - BL_BEGIN_DEV_ADDR(load addr): 0x" + Integer.toHexString(tmpBootloader[j].loadAddress));
      if (sendCommand(tmpBootloader[j].loadAddress, 0, 4) == -1) {
        return 819;
      }
      // A maxSize of -1 makes the boundary the load address plus the file length. Otherwise it is
      // the load address plus maxSize. For a load address of 0x1000 and a length of 0x2000, a
      // maxSize of -1 gives 0x3000. maxSize itself is still sent below, even when it is -1.
      if (tmpBootloader[j].maxSize == -1) {
        Log.d("Downloader/DAStage", "da_write_boot_loader:: send BL[%d] - BL_BOUNDARY_DEV_ADDR(load addr+file_len) 0x" + Integer.toHexString(tmpBootloader[j].loadAddress + tmpBootloader[j].length));
        if (sendCommand(tmpBootloader[j].loadAddress + tmpBootloader[j].length, 0, 4) == -1) {
          return 820;
        }
      } else {
        Log.d("Downloader/DAStage", "da_write_boot_loader:: send BL[%d] - BL_BOUNDARY_DEV_ADDR(load addr+file_len :0x" + Integer.toHexString(tmpBootloader[j].loadAddress + tmpBootloader[j].maxSize));
        if (sendCommand(tmpBootloader[j].loadAddress + tmpBootloader[j].maxSize, 0, 4) == -1) {
          return 821;
        }
      }
      Log.d("Downloader/DAStage", "da_write_boot_loader::: send BL[%d] - BL_ATTRIBUTE: 0x" + Integer.toHexString(tmpRomInfo[j].attribute));
      if (sendCommand(tmpRomInfo[j].attribute, 0, 4) == -1) {
        return 822;
      }
      Log.d("Downloader/DAStage", "da_write_boot_loader:::  send BL[%d] - BL_MAX_SIZE: 0x" + Integer.toHexString(tmpBootloader[j].maxSize));
      if (sendCommand(tmpBootloader[j].maxSize, 0, 4) == -1) {
        return 823;
      }
      Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): send BL[%d] - AC_C enable (0)" + j);
      byte[] acTagFlag = new byte[1];
      if (sendBuffer(acTagFlag, 0) == -1) {
        return 824;
      }
      // The content offset is sent with an added AC offset of 0, so the value on the wire equals
      // contentOffset.
      Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): send BL[%d] - AC Final Offset (0) = FILE_CONTENT_OFFSET (0x%08X) + AC Offset (0). 0x" + Integer.toHexString(tmpBootloader[j].contentOffset + 0));
      if (sendCommand(tmpBootloader[j].contentOffset + 0, 0, 4) == -1) {
        return 825;
      }
      Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): send BL[%d] - AC Length (0)." + j);
      if (sendBuffer(new byte[4], 0) == -1) {
        return 826;
      }
      Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): send BL[%d] - BL_SIZE 0x" + Integer.toHexString(tmpBootloader[j].length));
      if (sendCommand(tmpBootloader[j].length, 0, 4) == -1) {
        return 827;
      }
      Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): send BL[%d] - BL_RESERVED_BLOCK(0)." + j);
      if (sendBuffer(acTagFlag, 0) == -1) {
        return 828;
      }
      Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): send BL[%d] - BL_ALIGN_TYPE(0)." + j);
      if (sendBuffer(acTagFlag, 0) == -1) {
        return 829;
      }
      Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): send BL[%d] - BL_FILEINFO_ATTR: 0x" + Integer.toHexString(tmpBootloader[j].attr));
      if (sendCommand(tmpBootloader[j].attr, 0, 4) == -1) {
        return 830;
      }
      Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): wait for ACK.");
      if (receiveBuffer(byteTmp, 0) == -1) {
        return 831;
      } else if (byteTmp[0] != cmdAck[0]) {
        byte[] msgTmp2 = new byte[4];
        if (receiveBuffer(msgTmp2, 0) == -1) {
          return 835;
        }
        return ByteUtils.bytesToInt(msgTmp2);
      } else {
        Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): ACK 0x" + Integer.toHexString(byteTmp[0]));
      }
    }
    // Two more ack bytes follow the per-image loop, one for the profiles and one for the
    // self-update check. A non-ack at either returns the DA's 4-byte code.
    Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): Set BL Profiles - wait for ACK.");
    if (receiveBuffer(byteTmp, 0) == -1) {
      return 838;
    } else if (byteTmp[0] != cmdAck[0]) {
      byte[] msgTmp1 = new byte[4];
      if (receiveBuffer(msgTmp1, 0) == -1) {
        return 814;
      }
      return ByteUtils.bytesToInt(msgTmp1);
    }
    Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): Set BL Profiles - ACK! 0x" + Integer.toHexString(byteTmp[0]));
    Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): BL Self Update Check - wait for ACK.");
    if (receiveBuffer(byteTmp, 0) == -1) {
      return 835;
    }
    if (byteTmp[0] != cmdAck[0]) {
      byte[] msg = new byte[4];
      int da_ret3;
      if (receiveBuffer(msg, 0) == -1) {
        return 814;
      }
      da_ret3 = ByteUtils.bytesToInt(msg);
      return da_ret3;
    }
    Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): BL Self Update Check - ACK 0x" + Integer.toHexString(byteTmp[0]));
    int i2 = 0;
    while (i2 < images.count) {
      int packet_size;
      // Packets are 4096 bytes except the last, so 5000 bytes go out as 4096 and 904. Each packet
      // is preceded by cmdAck and followed by a 2-byte checksum.
      for (int blOffset = 0; blOffset < images.images[i2].index; blOffset += packet_size) {
        packet_size = 4096 > images.images[i2].index - blOffset ? images.images[i2].index - blOffset : 4096;
        if (sendBuffer(cmdAck, 0) == -1) {
          return 837;
        }
        if (sendBulk(images.images[i2].payload, blOffset, packet_size, 0) == -1) {
          return 838;
        }
        // This checksum adds signed byte values, unlike the unsigned sum in writeImageData, so a
        // byte of 0xFF counts as -1. Bytes 0xFF and 0x02 give 1, not 0x101.
        short cksum = (short) 0;
        for (int cksum_len = 0; cksum_len < packet_size; cksum_len++) {
          cksum = (short) (images.images[i2].payload[blOffset + cksum_len] + cksum);
        }
        if (sendBuffer(ByteUtils.shortToBytes(cksum), 0) == -1) {
          return 839;
        }
        // The wait for contChar is bounded by 10000 ms from the end of the packet's sends, and
        // failed reads are retried until then. cmdNack or the byte -106 ends it at once with 840.
        // Any other byte is skipped until the timeout.
        long tick4 = System.currentTimeMillis();
        byte[] target_rdy_magic = new byte[]{(byte) -106};
        // Wait for CONT_CHAR before sending the next packet
        while (true) {
          if (receiveBuffer(byteTmp, 0) == -1) {
            if (System.currentTimeMillis() - tick4 >= 10000) {
              Log.d("Downloader/DAStage", "[ERROR] Wait DA response timeout in write BLs!!");
              return 840;
            }
            continue;
          }
          if (byteTmp[0] == contChar[0]) {
            break;
          } else if (byteTmp[0] == cmdNack[0] || byteTmp[0] == target_rdy_magic[0]) {
            return 840;
          } else if (System.currentTimeMillis() - tick4 >= 10000) {
            Log.d("Downloader/DAStage", "[ERROR] Wait DA response timeout in write BLs!!");
            return 840;
          }
        }
      }
      // Integer division sets each image's share of progress. 3 images give 2 points each, so the
      // status reads 33, 35 and 37. 4 images give 33, 35, 37 and 39.
      int i_progress = 8 / images.count;
      i2++;
      setStatus((i2 * i_progress) + 31);
    }
    Log.d("Downloader/DAStage", "DA_cmd::CMD_DownloadBootLoader(): wait for post-process of download bootloader.\n");
    // The final reply must be cmdAck. A 4-byte status word is then read and only logged, and 0 is
    // returned whatever its value.
    if (!checkReceiveLength(byteTmp, 1)) {
      return 841;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader download finish response is 0x" + Integer.toHexString(byteTmp[0]));
    if (byteTmp[0] != cmdAck[0]) {
      byte[] msgTmp3 = new byte[4];
      if (receiveBuffer(msgTmp3, 0) == -1) {
        return 814;
      }
      return ByteUtils.bytesToInt(msgTmp3);
    }
    if (receiveBytes(finishStatus, 4, 0) == -1) {
      return 843;
    }
    Log.d("Downloader/DAStage", "da_write_boot_loader download finish response status is  " + ByteUtils.toHexString(finishStatus));
    return 0;
  }

  /**
   * Sends syncSetupCmd and readMagic, then three zero words through sendCommandChecked. Each step
   * has its own code from 950 to 954, and no reply is read directly here.
   */
  static int sendSetupCmd(ImageEntry firstImage, int readMagic) {
    if (sendBuffer(syncSetupCmd, 0) == -1) {
      return 950;
    }
    if (sendCommand(readMagic, 0, 4) == -1) {
      return 951;
    }
    if (sendCommandChecked(0, 0, 4, 0) == -1) {
      return 952;
    }
    if (sendCommandChecked(0, 0, 4, 0) == -1) {
      return 953;
    }
    if (sendCommandChecked(0, 0, 4, 0) == -1) {
      return 954;
    }
    return 0;
  }

  /**
   * Waits 300 ms, polls for the DA's sync byte and version, checks the chip id, and sends a fixed
   * series of setup bytes. It then pushes NOR detection data, and NAND data if the DA accepts,
   * through sendRegionBlocks. Finally it reads the DA's flash, eMMC and RAM report field by field.
   * Report fields are only logged, and the result is 0 or the code of the first failing step.
   */
  static int syncWithDa(ImageEntry imageNor, ImageEntry imageNand, int nandFlashComb) {
    int ext_ram_type;
    int ext_ram_chip_select;
    byte[] syncBuffer = new byte[1];
    byte[] response = new byte[1];
    try {
      Thread.sleep(300);
    } catch (InterruptedException e3) {
      e3.printStackTrace();
    }
    Long tick = System.currentTimeMillis();
    // Apart from the sync byte, the loop has two exits. A read returning -1 gives 4004. A read of
    // any size other than 1 ends the wait only once 10000 ms have passed since the first poll,
    // giving 1. A one-byte read that is not cmdSync loops again at once.
    while (true) {
      Log.d("Downloader/DAStage", "Get SYNC_CHAR ");
      int readSize = receiveBuffer(response, 0);
      if (readSize == 1) {
        if (response[0] == cmdSync[0]) {
          Log.d("Downloader/DAStage", "response = SYNC_CHAR(0xC0) ");
          byte[] res = new byte[2];
          if (receiveBytes(res, res.length, 0) == -1) {
            Log.d("Downloader/DAStage", "[ERROR] Wait DA response timeout!!\n");
            return 4004;
          }
          String resStr = ByteUtils.toHexString(res);
          Log.d("Downloader/DAStage", "[ERROR] version is !!" + resStr);
          // Only version bytes 3 then 2 are accepted, and any other pair gives 4003.
          if (res[0] == 3 && res[1] == 2) {
            if (receiveBuffer(syncBuffer, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 601");
              return 601;
            }
            // The chip byte is masked to 0 to 255 before the check, so the four accepted values
            // are compared as unsigned. Any other value gives 1016.
            short bbChip = (short) (syncBuffer[0] & 255);
            Log.d("Downloader/DAStage", "DA return BB:" + (int) bbChip);
            if (bbChip != 139 && bbChip != 142 && bbChip != 137 && bbChip != 136) {
              Log.d("Downloader/DAStage", "S_UNKNOWN_TARGET_BBCHIP \n");
              return 1016;
            }
            // The setup bytes go out in a fixed order, each with its own failure code from 602 to
            // 609.
            if (sendBuffer(cmdNack, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 602");
              return 602;
            }
            if (sendBuffer(new byte[]{(byte) 5}, 0) == -1) {
              return 603;
            }
            if (sendBuffer(new byte[]{(byte) -2}, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 604");
              return 604;
            }
            byte[] zeroByte = new byte[1];
            if (sendBuffer(zeroByte, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 605");
              return 605;
            }
            if (sendBuffer(new byte[]{(byte) 8}, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 606");
              return 606;
            }
            if (sendBuffer(zeroByte, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 607");
              return 607;
            }
            if (sendBuffer(baudRateBytes, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 608");
              return 608;
            }
            if (sendBuffer(new byte[]{(byte) 2}, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 609");
              return 609;
            }
            Log.d("Downloader/DAStage", "DA starts to detect NOR/SF flash \n");
            // NOR data is sent in 36-byte blocks, and a nonzero code from sendRegionBlocks is
            // returned unchanged. The NAND pass below maps any failure to 612.
            int norRet = sendRegionBlocks(imageNor, 36);
            if (norRet != 0) {
              return norRet;
            }
            byte[] byteTmp4 = new byte[4];
            if (receiveBuffer(response, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 610");
              return 610;
            }
            // NAND detection runs only when the DA answers cmdAck. Otherwise the report is read
            // straight away.
            if (response[0] == cmdAck[0]) {
              Log.d("Downloader/DAStage", "DA starts to detect NAND flash \n");
              if (sendBuffer(ByteUtils.longToBytes(nandFlashComb), 0) == -1) {
                Log.d("Downloader/DAStage", "[ERROR] return 611");
                return 611;
              }
              if (sendRegionBlocks(imageNand, 36) != 0) {
                return 612;
              }
              // After the NAND pass, one extra 4-byte read is consumed before the report begins.
              // When NAND detection is skipped, there is no such read.
              if (receiveBuffer(byteTmp4, 0) == -1) {
                Log.d("Downloader/DAStage", "[ERROR] return 613");
                return 613;
              }
            }
            Log.d("Downloader/DAStage", "Get DA report from target. \n");
            Log.d("Downloader/DAStage", "get nor flash report................................");
            // Each report field is read with an exact size and logged. The widths must match the
            // DA's report layout, because one wrong size shifts every field after it.
            byte[] byteTmp0 = new byte[4];
            if (receiveBytes(byteTmp0, byteTmp0.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 614");
              return 614;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_ret :" + ByteUtils.toHexString(byteTmp0));
            byte[] byteTmp12 = new byte[2];
            if (receiveBytes(byteTmp12, byteTmp12.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 615");
              return 615;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_chip_select: " + ByteUtils.toHexString(byteTmp12));
            byte[] byteTmp2 = new byte[2];
            if (receiveBytes(byteTmp2, byteTmp2.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 616");
              return 616;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_id: " + ByteUtils.toHexString(byteTmp2));
            byte[] byteTmp3 = new byte[4];
            if (receiveBytes(byteTmp3, byteTmp3.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 617");
              return 617;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_size: " + ByteUtils.toHexString(byteTmp3));
            byte[] byteTmp32 = new byte[4];
            if (receiveBytes(byteTmp32, byteTmp32.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 618");
              return 618;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_size_die1: " + ByteUtils.toHexString(byteTmp32));
            byte[] byteTmp42 = new byte[2];
            if (receiveBytes(byteTmp42, byteTmp42.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 619");
              return 619;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_dev_code_1: " + ByteUtils.toHexString(byteTmp42));
            byte[] byteTmp5 = new byte[2];
            if (receiveBytes(byteTmp5, byteTmp5.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 620");
              return 620;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_dev_code_2: " + ByteUtils.toHexString(byteTmp5));
            byte[] byteTmp6 = new byte[2];
            if (receiveBytes(byteTmp6, byteTmp6.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 621");
              return 621;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_dev_code_3: " + ByteUtils.toHexString(byteTmp6));
            byte[] byteTmp7 = new byte[2];
            if (receiveBytes(byteTmp7, byteTmp7.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 622");
              return 622;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_dev_code_4: " + ByteUtils.toHexString(byteTmp7));
            byte[] byteTmp8 = new byte[4];
            if (receiveBytes(byteTmp8, byteTmp8.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 623");
              return 623;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_otp_status: " + ByteUtils.toHexString(byteTmp8));
            byte[] byteTmp9 = new byte[4];
            if (receiveBytes(byteTmp9, byteTmp9.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 624");
              return 624;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_otp_size: " + ByteUtils.toHexString(byteTmp9));
            byte[] byteTmp10 = new byte[2];
            if (receiveBytes(byteTmp10, byteTmp10.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 625");
              return 625;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_id_die2: " + ByteUtils.toHexString(byteTmp10));
            byte[] byteTmp102 = new byte[4];
            if (receiveBytes(byteTmp102, byteTmp102.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 626");
              return 626;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_size_die2: " + ByteUtils.toHexString(byteTmp102));
            byte[] byteTmp112 = new byte[2];
            if (receiveBytes(byteTmp112, byteTmp112.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 627");
              return 627;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_dev_code_1_die2: " + ByteUtils.toHexString(byteTmp112));
            byte[] byteTmp122 = new byte[2];
            if (receiveBytes(byteTmp122, byteTmp122.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 628");
              return 628;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_dev_code_2_die2: " + ByteUtils.toHexString(byteTmp122));
            byte[] byteTmp132 = new byte[2];
            if (receiveBytes(byteTmp132, byteTmp132.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 629");
              return 629;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_dev_code_3_die2: " + ByteUtils.toHexString(byteTmp132));
            byte[] byteTmp142 = new byte[2];
            if (receiveBytes(byteTmp142, byteTmp142.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 630");
              return 630;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_dev_code_4_die2: " + ByteUtils.toHexString(byteTmp142));
            byte[] byteTmp152 = new byte[4];
            if (receiveBytes(byteTmp152, byteTmp152.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 631");
              return 631;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_otp_status_die2: " + ByteUtils.toHexString(byteTmp152));
            byte[] byteTmp162 = new byte[4];
            if (receiveBytes(byteTmp162, byteTmp162.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 632");
              return 632;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nor_flash_otp_size_die2: " + ByteUtils.toHexString(byteTmp162));
            Log.d("Downloader/DAStage", "get nand flash report..................................");
            byte[] byteTmp11 = new byte[4];
            if (receiveBytes(byteTmp11, byteTmp11.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 633");
              return 633;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_ret: " + ByteUtils.toHexString(byteTmp11));
            byte[] byteTmp13 = new byte[1];
            if (receiveBuffer(byteTmp13, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 634");
              return 634;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_chip_select: " + ByteUtils.toHexString(byteTmp13));
            byte[] byteTmp16 = new byte[2];
            if (receiveBytes(byteTmp16, byteTmp16.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 635");
              return 635;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_id: " + ByteUtils.toHexString(byteTmp16));
            byte[] byteTmp17 = new byte[4];
            if (receiveBytes(byteTmp17, byteTmp17.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 636");
              return 636;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_size: " + ByteUtils.toHexString(byteTmp17));
            byte[] byteTmp18 = new byte[2];
            if (receiveBytes(byteTmp18, byteTmp18.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 637");
              return 637;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_dev_code_1: " + ByteUtils.toHexString(byteTmp18));
            byte[] byteTmp19 = new byte[2];
            if (receiveBytes(byteTmp19, byteTmp19.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 638");
              return 638;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_dev_code_2: " + ByteUtils.toHexString(byteTmp19));
            byte[] byteTmp20 = new byte[2];
            if (receiveBytes(byteTmp20, byteTmp20.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 639");
              return 639;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_dev_code_3: " + ByteUtils.toHexString(byteTmp20));
            byte[] byteTmp21 = new byte[2];
            if (receiveBytes(byteTmp21, byteTmp21.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 640");
              return 640;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_dev_code_4: " + ByteUtils.toHexString(byteTmp21));
            Log.d("Downloader/DAStage", " add second NAND info.................");
            byte[] byteTmp212 = new byte[2];
            if (receiveBytes(byteTmp212, byteTmp212.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 641");
              return 641;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_dev_code_1_part2: " + ByteUtils.toHexString(byteTmp212));
            byte[] byteTmp3a = new byte[2];
            if (receiveBytes(byteTmp3a, byteTmp3a.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 642");
              return 642;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_dev_code_2_part2: " + ByteUtils.toHexString(byteTmp3a));
            byte[] byteTmp3b = new byte[2];
            if (receiveBytes(byteTmp3b, byteTmp3b.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 643");
              return 643;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_dev_code_3_part2: " + ByteUtils.toHexString(byteTmp3b));
            byte[] byteTmp3c = new byte[2];
            if (receiveBytes(byteTmp3c, byteTmp3c.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 644");
              return 644;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_flash_dev_code_4_part2: " + ByteUtils.toHexString(byteTmp3c));
            byte[] byteTmp3d = new byte[2];
            if (receiveBytes(byteTmp3d, byteTmp3d.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 645");
              return 645;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_pagesize: " + ByteUtils.toHexString(byteTmp3d));
            byte[] byteTmp3e = new byte[2];
            if (receiveBytes(byteTmp3e, byteTmp3e.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 646");
              return 646;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_sparesize: " + ByteUtils.toHexString(byteTmp3e));
            byte[] byteTmp3f = new byte[2];
            if (receiveBytes(byteTmp3f, byteTmp3f.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 647");
              return 647;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_pages_per_block: " + ByteUtils.toHexString(byteTmp3f));
            // byteTmp12 is reused here for two one-byte fields, the NAND I/O interface and the
            // address cycle. They are read as a 2-byte pair and logged as unsigned values.
            if (receiveBytes(byteTmp12, 2, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 648");
              return 648;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_io_interface: " + (byteTmp12[0] & 255));
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_nand_addr_cycle: " + (byteTmp12[1] & 255));
            Log.d("Downloader/DAStage", "detect EMMC for SV5..........................");
            byte[] byteTmp40 = new byte[4];
            if (receiveBytes(byteTmp40, 4, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 649");
              return 649;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_ret: " + ByteUtils.toHexString(byteTmp40));
            byte[] byteTmp41 = new byte[1];
            if (receiveBuffer(byteTmp41, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 650");
              return 650;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_manufacture_id: " + ByteUtils.toHexString(byteTmp41));
            Log.d("Downloader/DAStage", "ReceiveDataFromdevice m_emmc_product_name");
            // The 6-byte product name is consumed from the stream but not logged.
            byte[] byteTmpNandProductName = new byte[6];
            if (receiveBytes(byteTmpNandProductName, byteTmpNandProductName.length, 0) == -1) {
              return 651;
            }
            byte[] byteTmp43 = new byte[1];
            if (receiveBuffer(byteTmp43, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 652");
              return 652;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_partitioned: " + ByteUtils.toHexString(byteTmp43));
            byte[] byteTmp44 = new byte[4];
            if (receiveBytes(byteTmp44, byteTmp44.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 653");
              return 653;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_boot1_size: " + ByteUtils.toHexString(byteTmp44));
            byte[] byteTmp45 = new byte[4];
            if (receiveBytes(byteTmp45, byteTmp45.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 654");
              return 654;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_boot2_size: " + ByteUtils.toHexString(byteTmp45));
            byte[] byteTmp46 = new byte[4];
            if (receiveBytes(byteTmp46, byteTmp46.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 655");
              return 655;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: com_recv_dword: " + ByteUtils.toHexString(byteTmp46));
            byte[] byteTmp47 = new byte[4];
            if (receiveBytes(byteTmp47, byteTmp47.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 656");
              return 656;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_gp1_size: " + ByteUtils.toHexString(byteTmp47));
            byte[] byteTmp48 = new byte[4];
            if (receiveBytes(byteTmp48, byteTmp48.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 657");
              return 657;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_gp2_size: " + ByteUtils.toHexString(byteTmp48));
            byte[] byteTmp49 = new byte[4];
            if (receiveBytes(byteTmp49, byteTmp49.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 658");
              return 658;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_gp3_size: " + ByteUtils.toHexString(byteTmp49));
            byte[] byteTmp50 = new byte[4];
            if (receiveBytes(byteTmp50, byteTmp50.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 659");
              return 659;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_gp4_size: " + ByteUtils.toHexString(byteTmp50));
            byte[] byteTmp51 = new byte[4];
            if (receiveBytes(byteTmp51, byteTmp51.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 660");
              return 660;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_emmc_ua_size: " + ByteUtils.toHexString(byteTmp51));
            Log.d("Downloader/DAStage", "Internal RAM report....................");
            byte[] byteTmp52 = new byte[4];
            if (receiveBytes(byteTmp52, byteTmp52.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 661");
              return 661;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_int_sram_ret: " + ByteUtils.toHexString(byteTmp52));
            byte[] byteTmp53 = new byte[4];
            if (receiveBytes(byteTmp53, byteTmp53.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 662");
              return 662;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_int_sram_size: " + ByteUtils.toHexString(byteTmp53));
            Log.d("Downloader/DAStage", "External RAM report...........");
            byte[] byteTmp54 = new byte[4];
            if (receiveBytes(byteTmp54, byteTmp54.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 663");
              return 663;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_ext_ram_ret: " + ByteUtils.toHexString(byteTmp54));
            // The same 2-byte buffer now holds the external RAM type and chip select, each masked
            // to 0 to 255.
            if (receiveBytes(byteTmp12, byteTmp12.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 664");
              return 664;
            }
            ext_ram_type = byteTmp12[0] & 255;
            ext_ram_chip_select = byteTmp12[1] & 255;
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_ext_ram_type: " + ext_ram_type);
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_ext_ram_chip_select: " + ext_ram_chip_select);
            byte[] byteTmp552 = new byte[4];
            if (receiveBytes(byteTmp552, byteTmp552.length, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 665");
              return 665;
            }
            Log.d("Downloader/DAStage", "DA_REPORT_T: m_ext_ram_size: " + ByteUtils.toHexString(byteTmp552));
            Log.d("Downloader/DAStage", "for SV5 read SF_DetectionTable.............");
            // Twelve single bytes of the detection table are read and discarded. One more byte
            // then closes the report, and its value is logged but not checked.
            for (int i = 0; i < 12; i++) {
              if (receiveBytes(byteTmp13, 1, 0) == -1) {
                Log.d("Downloader/DAStage", "[ERROR] return 666");
                return 666;
              }
            }
            if (receiveBuffer(byteTmp13, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 667");
              return 667;
            }
            Log.d("Downloader/DAStage", "read ACK for check all data is sent: " + ByteUtils.toHexString(byteTmp13));
            Log.d("Downloader/DAStage", "Get DA report done. \n");
            Log.d("Downloader/DAStage", "Wait for DA to scan flash content.......");
            // After the report the DA must send cmdAck. It then sends the download status, the
            // boot style and a one-byte check result.
            if (receiveBuffer(response, 0) == -1) {
              Log.d("Downloader/DAStage", "[ERROR] return 668");
              return 668;
            } else if (response[0] != cmdAck[0]) {
              Log.d("Downloader/DAStage", "response != ack. \n");
              return 669;
            } else {
              byte[] flashtemp1 = new byte[4];
              if (receiveBytes(flashtemp1, flashtemp1.length, 0) == -1) {
                Log.d("Downloader/DAStage", "[ERROR] return 669");
                return 669;
              }
              Log.d("Downloader/DAStage", "Get Ddownload_status....... " + ByteUtils.toHexString(flashtemp1));
              byte[] flashreport_temp = new byte[4];
              if (receiveBytes(flashreport_temp, flashreport_temp.length, 0) == -1) {
                Log.d("Downloader/DAStage", "[ERROR] return 670");
                return 670;
              }
              Log.d("Downloader/DAStage", "Get boot_style....... " + ByteUtils.toHexString(flashreport_temp));
              byte[] socCheckResult = new byte[1];
              if (receiveBuffer(socCheckResult, 0) == -1) {
                Log.d("Downloader/DAStage", "[ERROR] return 671");
                return 671;
              }
              Log.d("Downloader/DAStage", "Get soc_check_result....... " + ByteUtils.toHexString(socCheckResult));
              Log.d("Downloader/DAStage", "Sync with DA is done. \n");
              return 0;
            }
          }
          Log.d("Downloader/DAStage", "[ERROR] version is wrong!!\n");
          return 4003;
        }
        continue;
      } else if (readSize == -1) {
        Log.d("Downloader/DAStage", "response != SYNC_CHAR int ret=0");
        return 4004;
      } else if (Long.valueOf(System.currentTimeMillis()) - tick >= 10000) {
        Log.d("Downloader/DAStage", "[ERROR] Wait DA response timeout!!\n");
        return 1;
      }
    }
  }

  // Reads the CBR version info from the main region image, then sets up the
  // memory blocks, erases the MAUI info and writes the images
  static int downloadImages(ImageList images, int packetLength) {
    // Only images whose length field is 256 are scanned, and within them the header entry of type
    // 526 supplies the region info. If no such image exists, cbrVersionInfo keeps the values a new
    // RegionInfo starts with.
    int mainFileType = 256;
    int cbrVersionType = 526;
    RegionInfo cbrVersionInfo = new RegionInfo();
    byte[] temp = new byte[4];
    byte[] bytesWord = new byte[2];
    for (int i = 0; i < images.count; i++) {
      Log.d("Downloader/DAStage", "main_region_images.region_images[i].gfh_file_type:" + images.images[i].length);
      if (images.images[i].length == mainFileType) {
        ImageHeader fileInfo = new ImageHeader();
        int offset = 0;
        int count = 0;
        // The walk follows each entry's size field, so with a first entry size of 0x38 the second
        // entry is read at offset 0x38. Ten entries without type 526 give 410. The other decoded
        // file fields are only logged.
        while (true) {
          byte[] payload = images.images[i].payload;
          System.arraycopy(payload, offset + 0, temp, 0, 4);
          fileInfo.header.magicVersion = ByteUtils.bytesToIntOrdered(temp, false);
          Log.d("Downloader/DAStage", "file_info:m_gfh_hdr.m_magic_ver " + ByteUtils.toHexStringOrdered(temp, false));
          System.arraycopy(payload, offset + 4, bytesWord, 0, 2);
          fileInfo.header.size = ByteUtils.bytesToShortOrdered(bytesWord, false);
          Log.d("Downloader/DAStage", "file_info:m_gfh_hdr.m_size " + ByteUtils.toHexStringOrdered(bytesWord, false));
          System.arraycopy(payload, offset + 6, bytesWord, 0, 2);
          fileInfo.header.type = ByteUtils.bytesToShortOrdered(bytesWord, false);
          Log.d("Downloader/DAStage", "file_info:m_gfh_hdr.m_type " + ByteUtils.toHexStringOrdered(bytesWord, false));
          System.arraycopy(payload, offset + 20, temp, 0, 4);
          fileInfo.version = ByteUtils.bytesToIntOrdered(temp, false);
          Log.d("Downloader/DAStage", "file_info:m_file_ver " + ByteUtils.toHexStringOrdered(temp, false));
          System.arraycopy(payload, offset + 24, bytesWord, 0, 2);
          fileInfo.type = ByteUtils.bytesToShortOrdered(bytesWord, false);
          Log.d("Downloader/DAStage", "file_info:m_file_type " + ByteUtils.toHexStringOrdered(bytesWord, false));
          fileInfo.flashDev = (char) payload[offset + 26];
          Log.d("Downloader/DAStage", "index=" + i + "file_info:m_flash_dev " + (int) payload[offset + 26]);
          fileInfo.sigType = (char) payload[offset + 27];
          Log.d("Downloader/DAStage", "index=" + i + "file_info: m_sig_type" + (int) payload[offset + 27]);
          System.arraycopy(payload, offset + 28, temp, 0, 4);
          fileInfo.loadAddress = ByteUtils.bytesToIntOrdered(temp, false);
          Log.d("Downloader/DAStage", "file_info: m_load_addr " + ByteUtils.toHexStringOrdered(temp, false));
          System.arraycopy(payload, offset + 32, temp, 0, 4);
          fileInfo.length = ByteUtils.bytesToIntOrdered(temp, false);
          Log.d("Downloader/DAStage", "file_info: m_file_len " + ByteUtils.toHexStringOrdered(temp, false));
          System.arraycopy(payload, offset + 36, temp, 0, 4);
          fileInfo.maxSize = ByteUtils.bytesToIntOrdered(temp, false);
          Log.d("Downloader/DAStage", "file_info: m_max_size " + ByteUtils.toHexStringOrdered(temp, false));
          System.arraycopy(payload, offset + 40, temp, 0, 4);
          fileInfo.contentOffset = ByteUtils.bytesToIntOrdered(temp, false);
          Log.d("Downloader/DAStage", "file_info: m_content_offset " + ByteUtils.toHexStringOrdered(temp, false));
          System.arraycopy(payload, offset + 44, temp, 0, 4);
          fileInfo.sigLen = ByteUtils.bytesToIntOrdered(temp, false);
          Log.d("Downloader/DAStage", "file_info: m_sig_len " + ByteUtils.toHexStringOrdered(temp, false));
          System.arraycopy(payload, offset + 48, temp, 0, 4);
          fileInfo.jumpOffset = ByteUtils.bytesToIntOrdered(temp, false);
          Log.d("Downloader/DAStage", "file_info: m_jump_offset " + ByteUtils.toHexStringOrdered(temp, false));
          System.arraycopy(payload, offset + 52, temp, 0, 4);
          fileInfo.attr = ByteUtils.bytesToIntOrdered(temp, false);
          Log.d("Downloader/DAStage", "file_info: m_attr " + ByteUtils.toHexStringOrdered(temp, false));
          // The region fields sit at offsets 8 to 20 of the matching entry: the normal and spare
          // block counts, then the normal and spare region sizes.
          if (fileInfo.header.type == cbrVersionType) {
            System.arraycopy(images.images[i].payload, offset + 0, temp, 0, 4);
            cbrVersionInfo.header.magicVersion = ByteUtils.bytesToIntOrdered(temp, false);
            Log.d("Downloader/DAStage", "cbrVersionInfo: m_gfh_hdr.m_magic_ver " + ByteUtils.toHexStringOrdered(temp, false));
            System.arraycopy(images.images[i].payload, offset + 4, bytesWord, 0, 2);
            cbrVersionInfo.header.size = ByteUtils.bytesToShortOrdered(bytesWord, false);
            Log.d("Downloader/DAStage", "cbrVersionInfo: m_gfh_hdr.m_size " + ByteUtils.toHexStringOrdered(bytesWord, false));
            System.arraycopy(images.images[i].payload, offset + 6, bytesWord, 0, 2);
            cbrVersionInfo.header.type = ByteUtils.bytesToShortOrdered(bytesWord, false);
            Log.d("Downloader/DAStage", "cbrVersionInfo: m_gfh_hdr.m_type " + ByteUtils.toHexStringOrdered(bytesWord, false));
            System.arraycopy(images.images[i].payload, offset + 8, temp, 0, 4);
            cbrVersionInfo.normalBlockNum = ByteUtils.bytesToIntOrdered(temp, false);
            Log.d("Downloader/DAStage", "cbrVersionInfo.m_cbr_normal_block_num " + ByteUtils.toHexStringOrdered(temp, false));
            System.arraycopy(images.images[i].payload, offset + 12, temp, 0, 4);
            cbrVersionInfo.spareBlockNum = ByteUtils.bytesToIntOrdered(temp, false);
            Log.d("Downloader/DAStage", "cbrVersionInfo.m_cbr_spare_block_num " + ByteUtils.toHexStringOrdered(temp, false));
            System.arraycopy(images.images[i].payload, offset + 16, temp, 0, 4);
            cbrVersionInfo.normalRegionSize = ByteUtils.bytesToIntOrdered(temp, false);
            Log.d("Downloader/DAStage", "cbrVersionInfo.m_cbr_normal_region_size " + ByteUtils.toHexStringOrdered(temp, false));
            System.arraycopy(images.images[i].payload, offset + 20, temp, 0, 4);
            cbrVersionInfo.spareRegionSize = ByteUtils.bytesToIntOrdered(temp, false);
            Log.d("Downloader/DAStage", "cbrVersionInfo.m_cbr_spare_region_size " + ByteUtils.toHexStringOrdered(temp, false));
            break;
          }
          // offset is cumulative, so an entry size of 0 re-reads the same entry until the count
          // limit returns 410.
          offset += fileInfo.header.size;
          if (count == 9) {
            return 410;
          }
          count++;
        }
      }
    }
    Log.d("Downloader/DAStage", "get_CBRinfo...");
    int ret = verifyCbrInfo(cbrVersionInfo);
    if (ret != 0) {
      return ret;
    }
    Log.d("Downloader/DAStage", "SV5_CMD_SetMemBlock...");
    // sendImageMap must run before writeImageData because it sets unchangedBlocks from the DA's
    // reply. The value passed in here is the one from before this call, while writeImageData
    // receives the fresh one.
    ret = sendImageMap(images, unchangedBlocks);
    if (ret != 0) {
      return ret;
    }
    Log.d("Downloader/DAStage", "SV5_CMD_ERASE_MAUI_INFO...");
    // The MAUI info erase sits between the map and the write, and any nonzero code stops the
    // sequence before image data is sent.
    ret = eraseMauiInfo();
    if (ret != 0) {
      return ret;
    }
    ret = writeImageData(images, packetLength, unchangedBlocks);
    if (ret != 0) {
      return ret;
    }
    return 0;
  }

  // Sends the image in blocks of blockSize bytes, preceded by the block count
  static int sendRegionBlocks(ImageEntry image, int blockSize) {
    // The block count is truncated. An image index of 100 with 36-byte blocks gives 2 blocks, so
    // only the first 72 bytes are sent. An index below blockSize sends a count of 0 and, after the
    // count's ack, no blocks.
    int blockCount = image.index / blockSize;
    byte[] ack = new byte[1];
    if (sendBuffer(ByteUtils.longToBytes(blockCount), 0) == -1) {
      return 300;
    }
    if (!checkReceiveLength(ack, 1)) {
      return 301;
    }
    // The count must be acknowledged with cmdAck. Any other byte gives 302 without reading a DA
    // code.
    if (ack[0] != cmdAck[0]) {
      return 302;
    }
    byte[] block = new byte[blockSize];
    for (int i = 0; i < blockCount; i++) {
      System.arraycopy(image.payload, i * blockSize, block, 0, blockSize);
      if (sendBuffer(block, 0) == -1) {
        return 303;
      }
      if (!checkReceiveLength(ack, 1)) {
        return 304;
      }
      // Inside the loop the meaning flips. A cmdAck after a block ends the transfer early with 0,
      // while any other byte moves on to the next block. Reaching the last block without an ack
      // still returns 0.
      if (ack[0] == cmdAck[0]) {
        break;
      }
    }
    return 0;
  }

  /**
   * Sums the first length bytes as unsigned values in a short, which wraps modulo 65536. For
   * example, 300 bytes of 0xFF give 76500, stored as 10964. It matches the per-packet sum in
   * writeImageData and is sent as a 2-byte value for post-write verification.
   */
  static short computeChecksum(byte[] data, int length) {
    short checksum = 0;
    for (int i = 0; i < length; i++) {
      checksum += data[i] & 255;
    }
    return checksum;
  }

  /**
   * Sends unregisterCmd and reads one reply byte into ackBuffer. A non-ack is followed by the DA's
   * 4-byte code, which is returned. Failures of the send, the reply and the code read give 380,
   * 381 and 382.
   */
  static int sendUnregisterCmd() {
    if (sendBuffer(unregisterCmd, 0) == -1) {
      Log.d("Downloader/DAStage", "return 380. \n");
      return 380;
    }
    if (receiveBuffer(ackBuffer, 0) == -1) {
      Log.d("Downloader/DAStage", "return 381. \n");
      return 381;
    }
    if (ackBuffer[0] != cmdAck[0]) {
      byte[] errorCode = new byte[4];
      if (receiveBytes(errorCode, 4, 0) == -1) {
        Log.d("Downloader/DAStage", "return 382. \n");
        return 382;
      }
      return ByteUtils.bytesToInt(errorCode);
    }
    return 0;
  }

  /**
   * Sends eraseMauiInfoCmd and reads three 4-byte addresses from the DA. The second one, the ROM
   * address, decides whether anything more follows. The send fails with 4062 and the reads with
   * 490 to 496.
   */
  static int eraseMauiInfo() {
    Log.d("Downloader/DAStage", "Send DA_ERASE_MAUI_INFO 0x." + Integer.toHexString(eraseMauiInfoCmd[0]));
    if (sendBuffer(eraseMauiInfoCmd, 0) == -1) {
      return 4062;
    }
    byte[] mauiInfoAddr = new byte[4];
    if (receiveBytes(mauiInfoAddr, 4, 0) == -1) {
      return 490;
    }
    Log.d("Downloader/DAStage", "get the target_MauiInfo_addr: 0x" + Integer.toHexString(ByteUtils.bytesToInt(mauiInfoAddr)));
    byte[] romAddrBytes = new byte[4];
    if (receiveBytes(romAddrBytes, 4, 0) == -1) {
      return 491;
    }
    int romAddr = ByteUtils.bytesToInt(romAddrBytes);
    Log.d("Downloader/DAStage", "get the target_rom_addr: 0x" + Integer.toHexString(romAddr));
    byte[] blkAddr = new byte[4];
    if (receiveBytes(blkAddr, 4, 0) == -1) {
      return 492;
    }
    Log.d("Downloader/DAStage", "get the target_blk_addr: 0x" + Integer.toHexString(ByteUtils.bytesToInt(blkAddr)));
    // A ROM address of 0 ends the step with 0 right after the three words, without reading the PC
    // address or any ack.
    if (romAddr == 0) {
      Log.d("Downloader/DAStage", "Target address is zero. Do nothing!\n");
      return 0;
    }
    byte[] pcRomAddr = new byte[4];
    if (receiveBytes(pcRomAddr, 4, 0) == -1) {
      return 493;
    }
    Log.d("Downloader/DAStage", "get the pc_rom_addr: 0x" + Integer.toHexString(ByteUtils.bytesToInt(pcRomAddr)));
    if (receiveBuffer(ackBuffer, 0) == -1) {
      return 494;
    }
    // If the first ack is not cmdAck, the method returns 0 without reading more. Only after a
    // cmdAck does it wait for a second byte, which must also be cmdAck or 496 is returned.
    if (ackBuffer[0] == cmdAck[0]) {
      if (receiveBuffer(ackBuffer, 0) == -1) {
        return 495;
      }
      if (ackBuffer[0] != cmdAck[0]) {
        return 496;
      }
      Log.d("Downloader/DAStage", "ERASE DONE!");
    }
    return 0;
  }

  /**
   * Every failure here collapses into 4012. The final reply may be either cmdAck or cmdNack.
   */
  static int sendCheckCmd() {
    // After the first cmdAck, a 4-byte word of zeros is sent. The second reply is read into the
    // shared ackBuffer, so it is still there for the caller after return.
    byte[] zeroWord = new byte[4];
    if (sendBuffer(checkCmd, 0) == -1) {
      return 4012;
    }
    if (!checkReceiveLength(ackBuffer, 1)) {
      return 4012;
    }
    if (ackBuffer[0] != cmdAck[0]) {
      return 4012;
    }
    if (sendBuffer(zeroWord, 0) == -1) {
      return 4012;
    }
    if (!checkReceiveLength(ackBuffer, 1)) {
      return 4012;
    }
    if (ackBuffer[0] != cmdAck[0] && ackBuffer[0] != cmdNack[0]) {
      return 4012;
    }
    return 0;
  }
}
