/*
 * Client for the POS server over TCP, sending text as GB2312 lines. The six-argument constructor
 * checks for a local address and then starts a NetworkThread. The static sendRequest opens its own
 * socket, calls sendMessagesOn and reports through sendResult as message 28. The three-argument
 * constructor instead opens the shared socket field, which execute, sendRequest(String, Handler)
 * and fetchServerInfo use and close shuts. Requests are split into numbered packets that each
 * carry posCode, typeA, serialNo, the packet count and the index, and the reply is read line by
 * line until an empty line.
 */
package app.emenu.com;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.NetworkInterface;
import java.net.Socket;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class NetworkTask
{
    /**
     * Set only by the three-argument constructor; stays null when no local address was found or
     * the connect failed.
     */
    private Socket socket;
    /**
     * Also serves as the connected flag: null means no usable address or a failed connect, and
     * close and sendRequest(String, Handler) check it.
     */
    private String localIp=null;

    /**
     * Holds the handler from the most recent call; each call overwrites it.
     */
    private Handler handler;
    /**
     * Replaced with a new list on every send and holds the reply lines after the header line.
     */
    List results=null;

    /**
     * The request run on a NetworkThread: connect, send, and post the reply to the handler.
     */
    static void sendRequest(NetworkTask task, String address, int port, int requestId, String message, Handler handler) {
            try {
                // Each call opens a fresh socket separate from the field: a 4000 ms connect limit
                // and an 8000 ms read limit.
                Socket socket=new Socket();
                socket.connect(new InetSocketAddress(address, port),4000);
                socket.setSoTimeout(8000);
                socket.setSendBufferSize(2024);

                List reply= task.sendMessagesOn(message,socket);
                // An empty or null reply counts as a failure, so okFlag 1 always comes with at
                // least one line.
                if (reply!=null&&reply.size()>0) {
                    task.sendResult(handler,1,requestId,reply);
                } else {
                    task.sendResult(handler,0,requestId,null);
                }
                try {
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } catch (Exception e) {
                // Any connect or I/O failure clears localIp before failure is reported.
                task.localIp=null;
                e.printStackTrace();
                task.sendResult(handler,0,requestId,null);

            }
    }

    /**
     * Posts what = 28 with arg1 = requestId, arg2 = 1 for success or 0 for failure, and obj =
     * reply lines or null.
     */
    private void sendResult(Handler handler,int okFlag,int requestId,List reply)
    {
        this.handler=handler;
        Message msg = new Message();
        msg.what=28;
        msg.arg1 = requestId;
        msg.arg2= okFlag;
        msg.obj = reply;
        this.handler.sendMessage(msg);
    }

    public void close()
    {
        // Returns early when there is no address or the connect failed; in both cases the socket
        // field is null.
        if(localIp==null) return;
        try {
            socket.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Returns the first non-loopback address in interface enumeration order, which may be IPv6, or
     * null when none exists or the lookup throws.
     */
    public String getLocalIp() {
        try {
            Enumeration enumerationNi = NetworkInterface.getNetworkInterfaces();
            while (enumerationNi.hasMoreElements()) {
                NetworkInterface networkInterface = (NetworkInterface) enumerationNi.nextElement();
                Enumeration enumIpAddr = networkInterface.getInetAddresses();
                while (enumIpAddr.hasMoreElements()) {
                    InetAddress inetAddress =(InetAddress) enumIpAddr.nextElement();
                    if(!inetAddress.isLoopbackAddress()){
                        return inetAddress.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return null;
    }


    /**
     * Without a local address, failure is posted at once from the calling thread and no thread
     * starts; the context argument is unused.
     */
    public NetworkTask(String address,int port,Context context,int requestId,String request,Handler handler)
    {
        localIp=getLocalIp();
        if(localIp==null){
            sendResult(handler,0,requestId,null);
            return;
        }
        else{
                new NetworkThread(this,address,port,requestId,request,handler).start();
        }
        return;

    }
    /**
     * Sends the typeE request line ending in requestReceivePicture, then reads a file count
     * followed by one header, name and body per file into /ylht/. Progress text goes out as
     * messages with arg1 = 99 and arg2 = 1.
     */
    public boolean execute(int requestReceivePicture,Handler handler) {
        try {
            this.handler=handler;

            InputStream input= socket.getInputStream();
            PrintWriter output= new PrintWriter(socket.getOutputStream());
            output.println(AppConfig.posCode+AppConfig.typeE+AppConfig.serialNo +requestReceivePicture);
            output.flush();

            Message post=new Message();
            byte[]  tcpBuffer = new byte[2];
            int re=input.read(tcpBuffer,0,2) ;

            // The count is a two-byte big-endian number, for example bytes 0x01 0x02 give 258.
            int needRxFilesCount=((tcpBuffer[0]&0xff)<<8)+(tcpBuffer[1]&0xff);
            int rxFiles=0;
            String resultStr="Start RX picture.Need RX " + needRxFilesCount + " !";
            post.arg1=99;
            post.arg2=1;
            post.obj=resultStr;
            handler.sendMessage(post);

            for(rxFiles=0;rxFiles<needRxFilesCount;rxFiles++){
                tcpBuffer = new byte[5];
                re=input.read(tcpBuffer,0,5) ;
                // Each file header has a four-byte big-endian length and a one-byte name length;
                // bytes 00 00 10 00 give 4096 bytes.
                int fileLen=((tcpBuffer[0]&0xff)<<24)+((tcpBuffer[1]&0xff)<<16)+((tcpBuffer[2]&0xff)<<8)+(tcpBuffer[3]&0xff);
                int fileNameLen=tcpBuffer[4];
                String fileName;
                tcpBuffer = new byte[fileNameLen];
                re=input.read(tcpBuffer,0,fileNameLen);
                fileName= new String(tcpBuffer,"GB2312");

                post=new Message();
                resultStr="RX:" + fileName;
                post.arg1=99;
                post.arg2=1;
                post.obj=resultStr;
                handler.sendMessage(post);

                // A name that is empty, "." or "..", or contains '/' or '\' ends the whole
                // transfer, so files are written only directly into /ylht/.
                if(!isPlainFileName(fileName)) {
                    break;
                }

                FileStore ios=new FileStore();

                // Any existing copy is removed first because the body is appended, not
                // overwritten.
                if(ios.fileExists("/ylht/",fileName)) ios.deleteFile("/ylht/",fileName);
                // The body is read straight from the same stream, so the next header starts right
                // after fileLen bytes. A null result ends the loop.
                if(ios.appendStreamLimited("/ylht/",fileName,input,fileLen)==null) {
                    break;
                }

            }
            // rxFiles counts only files finished before a stop, for example 2 when the third file
            // fails.
            resultStr="Rx picture total : " + rxFiles + " !";
            post=new Message();
            post.arg1=99;
            post.arg2=1;
            post.obj=resultStr;
            handler.sendMessage(post);

            // Returns true even after an early stop; false only when an exception was thrown.
            return true;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }
    /**
     * Rejects null, empty, "." and "..", and any name holding a forward or back slash.
     */
    private static boolean isPlainFileName(String name) {
        if (name == null || name.length() == 0) return false;
        if (name.equals(".") || name.equals("..")) return false;
        return name.indexOf('/') < 0 && name.indexOf('\\') < 0;
    }
    /**
     * Same packet exchange as sendMessagesOn, but on the shared socket and returning null at once
     * when no connection was made.
     */
    public List sendRequest(String message,Handler handler)
    {
        this.handler=handler;

        results=new ArrayList();
        if(localIp==null){
            return null;
        }
        try {
            // Ceiling division: length 250 with bufferSize 100 gives 249/100+1 = 3 packets, and an
            // empty message gives -1/100+1 = 1 packet.
            int packets=(message.length()-1)/AppConfig.bufferSize+1;
            String totalStr;

            // Counts below 10 are zero-padded to two digits, for example 3 becomes "03"; 100 and
            // above take three digits.
            if(packets<10){
                totalStr="0"+packets;
            }else{
                totalStr=""+packets;
            }
            String numberStr;
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(),"GB2312"));
            PrintWriter output= new PrintWriter(socket.getOutputStream());
            String line,seq;
            for(int i=0;i<packets;i++) {
                line="";
                if(i<10){
                    numberStr="0"+i;
                }else{
                    numberStr=""+i;
                }
                if(i==packets-1){
                    // The last packet takes the remainder: with length 250 and bufferSize 100 the
                    // chunks are 0–100, 100–200 and 200–250.
                    seq=message.substring(i*AppConfig.bufferSize);
                    line=AppConfig.posCode+AppConfig.typeA+AppConfig.serialNo+totalStr+numberStr+seq;

                }else{
                    seq=message.substring(i*AppConfig.bufferSize, (i+1)*AppConfig.bufferSize);
                    line=AppConfig.posCode+AppConfig.typeA+AppConfig.serialNo+totalStr+numberStr+seq;
                }
                output.println(line);
                output.flush();
                // A 100 ms pause follows every packet before the reply is read.
                Thread.sleep(100);
                if(i==packets-1){
                    int j=0;
                    // After the last packet, lines are read until an empty line or end of stream.
                    // The first line must contain posCode plus typeB or null is returned, and that
                    // header line is not kept.
                    while((line = reader.readLine()) != null) {
                        if((line.length()==0)) break;
                        j++;
                        if(j==1){
                            if(packets>2){

                                if(line.contains(AppConfig.posCode+AppConfig.typeB)) continue ;
                                else return null;
                            }else{
                                if(line.contains(AppConfig.posCode+AppConfig.typeB)) continue ;
                                else return null;
                            }
                        }
                        results.add(line);
                    }
                    return results;
                }else{
                    // After each earlier packet, one line is read and dropped as the
                    // acknowledgement.
                    line = reader.readLine();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }
    /**
     * Same protocol on the socket passed in, with no localIp check; the static sendRequest uses it
     * with a socket it opened itself.
     */
    public List sendMessagesOn(String message,Socket socket)
    {

        results=new ArrayList();
        try {
            int packets=(message.length()-1)/AppConfig.bufferSize+1;
            String totalStr;

            if(packets<10){
                totalStr="0"+packets;
            }else{
                totalStr=""+packets;
            }
            String numberStr;
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(),"GB2312"));
            PrintWriter output= new PrintWriter(socket.getOutputStream());
            String line,seq;
            for(int i=0;i<packets;i++) {
                line="";
                if(i<10){
                    numberStr="0"+i;
                }else{
                    numberStr=""+i;
                }
                if(i==packets-1){
                    seq=message.substring(i*AppConfig.bufferSize);
                    line=AppConfig.posCode+AppConfig.typeA+AppConfig.serialNo+totalStr+numberStr+seq;

                }else{
                    seq=message.substring(i*AppConfig.bufferSize, (i+1)*AppConfig.bufferSize);
                    line=AppConfig.posCode+AppConfig.typeA+AppConfig.serialNo+totalStr+numberStr+seq;
                }
                output.println(line);
                output.flush();
                Thread.sleep(100);
                if(i==packets-1){
                    int j=0;
                    while((line = reader.readLine()) != null) {
                        if((line.length()==0)) break;
                        j++;
                        if(j==1){
                            if(packets>2){

                                if(line.contains(AppConfig.posCode+AppConfig.typeB)) continue ;
                                else return null;
                            }else{
                                if(line.contains(AppConfig.posCode+AppConfig.typeB)) continue ;
                                else return null;
                            }
                        }
                        results.add(line);
                    }
                    return results;
                }else{
                    line = reader.readLine();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return null;
    }
    /**
     * Sends the typeC line with companyCode and a fixed digit suffix, then slices one raw read at
     * fixed offsets. Offset 13 gives 84 bytes in the default charset, 97 gives sessionTimeout
     * bytes and 127 gives heartbeatSeconds bytes, the last two in GB2312.
     */
    public String[] fetchServerInfo() {

        String[] result=new String[3];
        try {
            InputStream input= socket.getInputStream();
            PrintWriter output= new PrintWriter(socket.getOutputStream());
            output.println(AppConfig.posCode+AppConfig.typeC+AppConfig.serialNo+AppConfig.companyCode+"1234567890");
            output.flush();
            byte[]  tcpBuffer = new byte[AppConfig.maxItems+1];
            int re=input.read(tcpBuffer,0,AppConfig.maxItems) ;
            tcpBuffer[re]=0;

            // Reply has a fixed layout: 13-byte header followed by three fields
            byte[] newBuf=new byte[85];
            System.arraycopy(tcpBuffer, 13,newBuf , 0, 84);
            // Each slice buffer is one byte longer than the copy and ends with a 0 byte, which
            // stays in the string as a trailing NUL character.
            newBuf[newBuf.length-1]=0;
            result[0]=new String(newBuf);

            byte[] newBuf2=new byte[AppConfig.sessionTimeout+1];
            System.arraycopy(tcpBuffer, 97,newBuf2 , 0, AppConfig.sessionTimeout);
            newBuf2[newBuf2.length-1]=0;
            result[1]=new String(newBuf2,"GB2312");


            byte[] newBuf3=new byte[AppConfig.heartbeatSeconds+1];
            System.arraycopy(tcpBuffer, 127,newBuf3 , 0, AppConfig.heartbeatSeconds);
            newBuf3[newBuf3.length-1]=0;
            result[2]=new String(newBuf3,"GB2312");

            // The array is returned whether or not the first 13 bytes match; after an exception,
            // slots not yet filled stay null.
            if(new String(tcpBuffer,"GB2312").substring(0,13).equals(AppConfig.posCode+AppConfig.typeD+AppConfig.contactPhone)){
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
    /**
     * Opens the shared socket that execute, sendRequest(String, Handler) and fetchServerInfo need;
     * on failure both localIp and socket are left null.
     */
    public NetworkTask(String address, int port, Context context)
    {
        localIp=getLocalIp();
        if(localIp==null) return;
        try {
            socket =new Socket();
            socket .connect(new InetSocketAddress(address,port),4000);
            socket .setSoTimeout(8000);
            socket .setSendBufferSize(2024);
        } catch (Exception e) {
            localIp=null;
            socket =null;
            e.printStackTrace();
        }
    }
}
