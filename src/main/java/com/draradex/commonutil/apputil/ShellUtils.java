package com.draradex.commonutil.apputil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * execute shell command.
 */
public final class ShellUtils {

    private ShellUtils() {
        // Also throws if reached through reflection, so the class is never instantiated.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * execute shell command.
     * @param command command
     * @param isRoot root
     * @return CommandResult
     */
    public static CommandResult execCmd(final String command, final boolean isRoot) {
        return execCmd(new String[]{command}, isRoot, true);
    }

    /**
     * execute shell command.
     * @param commands command list.
     * @param isRoot root
     * @return CommandResult
     */
    public static CommandResult execCmd(final List<String> commands, final boolean isRoot) {
        // A null list becomes a null array, which yields result -1 and null messages.
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, true);
    }

    /**
     * execute shell command.
     * @param commands command array
     * @param isRoot root
     * @return CommandResult
     */
    public static CommandResult execCmd(final String[] commands, final boolean isRoot) {
        return execCmd(commands, isRoot, true);
    }

    /**
     * execute shell command
     * @param command command
     * @param isRoot root
     * @param isNeedResultMsg result msg
     * @return CommandResult
     */
    public static CommandResult execCmd(final String command, final boolean isRoot, final boolean isNeedResultMsg) {
        return execCmd(new String[]{command}, isRoot, isNeedResultMsg);
    }

    /**
     * execute shell command.
     * @param commands commands
     * @param isRoot root
     * @param isNeedResultMsg result msg.
     * @return CommandResult
     */
    public static CommandResult execCmd(final List<String> commands, final boolean isRoot, final boolean isNeedResultMsg) {
        return execCmd(commands == null ? null : commands.toArray(new String[]{}), isRoot, isNeedResultMsg);
    }

    /**
     * Execute shell.
     * @param commands commands array
     * @param isRoot isRoot
     * @param isNeedResultMsg isNeedResultMsg
     * @return CommandResult
     */
    public static CommandResult execCmd(final String[] commands, final boolean isRoot, final boolean isNeedResultMsg) {
        // -1 stays as the result when there are no commands or when starting the shell fails.
        int result = -1;
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }
        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;
        DataOutputStream os = null;
        try {
            // Runs every command in a single shell, either su or sh, so state such as the working
            // directory carries over between commands.
            process = Runtime.getRuntime().exec(isRoot ? "su" : "sh");
            os = new DataOutputStream(process.getOutputStream());
            for (String command : commands) {
                // Null entries are skipped, so an all-null array still runs an empty shell.
                if (command == null) continue;
                os.write(command.getBytes());
                os.writeBytes("\n");
                os.flush();
            }
            // Sends "exit" so the shell terminates and waitFor returns.
            os.writeBytes("exit\n");
            os.flush();

            // read the command output while the shell runs, so that a full pipe cannot stall it:
            // the error output on a second thread, the output on this one; kept only when wanted
            if (isNeedResultMsg) {
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
            }
            successResult = new BufferedReader(new InputStreamReader(process.getInputStream(), "UTF-8"));
            errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream(), "UTF-8"));
            final BufferedReader errorReader = errorResult;
            final StringBuilder errorLines = errorMsg;
            Thread errorThread = new Thread(() -> readLines(errorReader, errorLines));
            errorThread.start();
            readLines(successResult, successMsg);
            errorThread.join();
            result = process.waitFor();
        } catch (Exception e) {
            // Exceptions are printed, not thrown. The result keeps -1, and the messages may be
            // partial.
            e.printStackTrace();
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (process != null) {
                // The process is destroyed even after a normal exit, releasing its streams.
                process.destroy();
            }
        }

        return new CommandResult(
                result
                , successMsg == null ? null : successMsg.toString()
                , errorMsg == null ? null : errorMsg.toString());
    }

    private static void readLines(final BufferedReader reader, final StringBuilder msg) {
        try {
            String line;
            while ((line = reader.readLine()) != null) {
                if (msg != null) {
                    msg.append(line);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * the execute result;
     */
    public static class CommandResult {

        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(final int result, final String successMsg, final String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }
}
