/*
 * Builds a framed packet with a 0xFC start byte, a little-endian length, the command id, channel
 * and POS code, and a fixed header. The data bytes follow, then an eight-byte aux field, CR LF, an
 * XOR check byte and a 0xFD end byte. The packet is always 26 bytes longer than the data.
 */
package app.emenu.com;

/**
 * 构建数据包工具类
 */
public class PacketBuilder {
    
    /**
     * 构建数据包
     * @param commandId 指令ID
     * @param data 数据内容
     * @return 完整数据包
     */
    public static byte[] buildPacket( byte commandId, String data) {
        byte[] dataBytes = data.getBytes();
        // Empty data returns null instead of a packet.
        if (dataBytes.length == 0) return null;               

        byte[] packet = new byte[dataBytes.length + 26];
        packet[0] = (byte)0xFC;

        // 长度（低字节在前，高字节在后）
        int len = 23 + dataBytes.length;
        // The length counts all bytes after the first three; for example, 10 data bytes give 33,
        // stored as 0x21 then 0x00.
        packet[1] = (byte)(len & 0xFF);         // 低字节长度
        packet[2] = (byte)((len >> 8) & 0xFF);  // 高字节长度 
    	
        packet[3] = commandId;
        packet[4] = (byte) 0;
        packet[5] = (byte) 0;

        packet[6] = (byte) AppConfig.wirelessChannel;

        byte bData = 1;
        try {
            // A POS code that is not a number leaves 1, and the cast keeps only the low 8 bits.
            bData = (byte) Integer.parseInt(AppConfig.posCode);
        } catch (Exception e) {
        }
        packet[7] = bData;
        packet[8] = (byte) 1;

        packet[9] = 0x01;
        packet[10] = 0x54;
        packet[11] = 0x67;
        packet[12] = (byte) 0x01;
        packet[13] = (byte) 0x00;
        
        int dataStart = 14;
        System.arraycopy(dataBytes, 0, packet, dataStart, dataBytes.length);
        
        int auxIndex = dataStart+ dataBytes.length;

        String auxCode = "32301040";
        if (auxCode != null && !auxCode.isEmpty()) {
            byte[] auxBytes = auxCode.getBytes();
            // 最多取8字节，不足补0x20
            for (int i = 0; i < 8; i++) {
                if (i < auxBytes.length) {
                    packet[auxIndex + i] = auxBytes[i];
                } else {
                    packet[auxIndex + i] = 0x20;  // 空格填充
                }
            }            
        }
        
		int checkStart = auxIndex + 8;
        // 回车 + 换行
        packet[checkStart] = 0x0D;
        packet[checkStart + 1] = 0x0A;

        // The XOR covers byte 0 through the CR LF. With 10 data bytes, the check byte lands at
        // index 34 and the end byte at 35.
        byte bcc = packet[0];
        for (int i=1; i<checkStart+2; i++)
        	bcc ^= packet[i];
        packet[checkStart+2] = bcc;
        
    	//终止字节
        packet[checkStart+2+1] = (byte) 0xFD;
        
        return packet;
    }
}
