package cl.json;

/**
 * Stand-in for react-native-share's ShareApplication (cl.json), which no Maven registry serves:
 * the Application names the FileProvider authority that shared files go through.
 */
public interface ShareApplication {

    String getFileProviderAuthority();
}
