/*
 * Creates files and directories under a base path shared by all instances, and copies an input
 * stream into a file there. The append methods make the directory if needed, create the file,
 * buffer the stream in memory in 512-byte chunks and append it in one write.
 */
package app.emenu.com;


import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileStore {
   /**
    * Static, and set to /sdcard both at class load and by every constructor, so a changed value is
    * reset whenever a new instance is made.
    */
   public static String basePath;

   static {
      basePath = "/sdcard";
   }

   public FileStore() {
      basePath = "/sdcard";
   }

   public File createDir(String dir) {
      // Paths are joined by plain concatenation, so dir needs its own leading slash, for example
      // "/menu" gives "/sdcard/menu"; mkdir makes only the last level and its result is ignored.
      File file = new File(basePath + dir);
      file.mkdir();
      return file;
   }

   public File createFile(String dir, String name) throws IOException {
      File file = new File(basePath + dir, name);
      // createNewFile leaves an existing file in place, so the append methods add to its old
      // content.
      file.createNewFile();
      return file;
   }

   public boolean deleteFile(String dir, String name) {
      File file = new File(basePath + dir, name);
      return file.delete();
   }

   public Boolean dirExists(String dir) {
      File file = new File(basePath + dir);
      return Boolean.valueOf(file.exists());
   }

   public Boolean fileExists(String dir, String name) {
      // Here dir and name are joined with no separator, so dir must end with a slash, as in
      // "/menu/" plus "a.txt".
      File file = new File(basePath + dir + name);
      return Boolean.valueOf(file.exists());
   }

   /**
    * The whole input is read into memory and then appended in one write. On any error it logs and
    * returns null.
    */
   public File appendStreamToFile(String dir, String name, InputStream in) {
      OutputStream out = null;
      File file = null;

      try {
         if(!this.dirExists(dir).booleanValue()) {
            this.createDir(dir);
         }

         file = this.createFile(dir, name);
         out = new FileOutputStream(file, true);
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         byte[] chunk = new byte[512];

         while(true) {
            int read = in.read(chunk);
            if(read == -1) {
               break;
            }

            buffer.write(chunk, 0, read);
         }

         out.write(buffer.toByteArray());
         out.flush();
         out.close();
      } catch (Exception e) {
         e.printStackTrace();
         file = null;
      } finally {
         try {
            out.close();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return file;
   }

   /**
    * Stops after the chunk that brings the total to limit or beyond, so up to 511 extra bytes may
    * be kept; limit 1000 reads 512, then 1024, and writes 1024 bytes.
    */
   public File appendStreamLimited(String dir, String name, InputStream in, int limit) {
      OutputStream out = null;
      File file = null;

      try {
         if(!this.dirExists(dir).booleanValue()) {
            this.createDir(dir);
         }

         file = this.createFile(dir, name);
         out = new FileOutputStream(file, true);
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         byte[] chunk = new byte[512];
         int total = 0;

         // Reads at least one chunk, then stops once the limit is reached
         do {
            int read = in.read(chunk);
            if(read == -1) {
               break;
            }

            buffer.write(chunk, 0, read);
            total += read;
         } while(total < limit);

         out.write(buffer.toByteArray());
         out.flush();
      } catch (Exception e) {
         e.printStackTrace();
         file = null;
      } finally {
         try {
            out.close();
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      return file;
   }
}
