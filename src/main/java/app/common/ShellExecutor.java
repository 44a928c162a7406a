/*
 * Runs a shell command in a new sh process and returns what it writes to standard output as text.
 * exec2 feeds the command to sh's input, drains both output pipes through readStream, waits for sh
 * to exit, then releases the streams and the process.
 */
package app.common;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.IOException;

public class ShellExecutor {

    public static class InstanceHolder {
        /**
         * Built once, when InstanceHolder is first accessed; class initialisation ensures a single
         * instance without explicit locking.
         */
        public static final ShellExecutor instance = new ShellExecutor();
    }

    private ShellExecutor() {
    }


    /**
     * 读取流内容
     *
     * @param in 输入流
     * @return 字符串
     */
    public static String readStream(BufferedInputStream in) {
        byte[] buf = new byte[512];
        StringBuilder sb = new StringBuilder();
        try {
            int read;
            // Reads 512-byte chunks until read returns -1; a failure ends the loop, and the text
            // read so far is still returned.
            do {
                read = in.read(buf);
                if (read > 0) {
                    sb.append(new String(buf, 0, read));
                }
            } while (read != -1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    /**
     * 执行shell命令
     *
     * @param command 命令
     * @return 执行结果，出错时为 null
     */
    public String exec2(String command) {

        String result = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        Process p = null;

        try {
            p = Runtime.getRuntime().exec("sh");

            // 获取输入输出流
            out = new BufferedOutputStream(p.getOutputStream());
            in = new BufferedInputStream(p.getInputStream());

            // 写入命令
            out.write(command.getBytes());
            out.write('\n');
            out.flush();
            // Closing sh's input gives it end of file, so it exits after this one command and
            // readStream can reach -1.
            out.close();

            // stderr is drained on its own thread and stdout here while sh runs, so neither pipe
            // fills up and blocks sh before it can exit.
            final BufferedInputStream err = new BufferedInputStream(p.getErrorStream());
            new Thread(() -> readStream(err)).start();

            // 读取命令执行结果
            result = readStream(in);

            // 等待命令执行完成
            p.waitFor();

        } catch (Exception e) {
            // 出错时返回 null
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (p != null) {
                // destroy also runs on the error path, so sh does not outlive a failed call.
                p.destroy();
            }
        }

        // result holds standard output only, or null when anything in the try threw; whatever the
        // error thread reads is discarded.
        return result;
    }
}
