/*
 * Turns error codes sent back by the server into text for the user, and answers yes-or-no
 * questions about a failed response. parseServerErrorCode looks up a string resource for a code
 * and falls back to one general message for a null or unlisted code. It reads resources through
 * the given Context or, when that is null, through the application context. The four boolean
 * checks read only their arguments, the class has no fields, and every method is static, so no
 * call depends on another having run first.
 */
package com.taltafen.help;

import android.content.Context;
import android.text.TextUtils;

import com.selnotro.solar.R;
import com.taltafen.MainApplication;

/**
 * All lookups work from string literals in the methods and resource IDs in R.string, so supporting
 * a new server code means adding a case here and a matching string resource.
 */
public class ServerErrorHelper {
    /**
     * Starts from a general default resource and overwrites it only when a case matches exactly,
     * so an unknown code, an empty string or a code in different letter case all return the
     * default. Example: "CAPTCHA_WRONG" gives abshttpresponselistener_30, while "captcha_wrong"
     * falls through the switch and gives abshttpresponselistener_1.
     */
    public static String parseServerErrorCode(Context context, String errorCode){
        if (context==null){
            // A null context is replaced before any getString call; if getAppContext also returned
            // null, the next getString would throw a NullPointerException.
            context= MainApplication.getAppContext();
        }
        // The default is resolved before the null check so that it serves both as the answer for a
        // null code and as the fallback for any code the switch does not list.
        String userTip =context.getString(R.string.abshttpresponselistener_1);
        // A switch on a null String throws a NullPointerException in Java, so this guard must stay
        // ahead of the switch.
        if (errorCode==null){
            return userTip;
        }
        // A String switch matches with equals, so comparison is exact and case-sensitive, with no
        // trimming. There is no default branch, so userTip keeps the general message when nothing
        // matches. Resource numbers do not follow case order, so find a code by its string rather
        // than by the numbers of nearby cases.
        switch (errorCode){
            case "PARAM_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_7);
                break;
            case "DB_EXCEPTION":
                userTip =context.getString(R.string.abshttpresponselistener_10);
                break;
            case "RESULT_IS_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_9);
                break;
            case "ACCOUNT_NOT_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_11);
                break;
            case "AUTH_INVALID_USERNAME_OR_PASSWORD":
                userTip =context.getString(R.string.abshttpresponselistener_2);
                break;
            // Some codes are listed in lower case exactly as they arrive; upper-casing the input
            // before the switch would stop these from matching.
            case "solarman_token_invalid":
                userTip =context.getString(R.string.abshttpresponselistener_3);
                break;
            case "PARAM_IS_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_8);
                break;
            // DEVICE_HAS_EXISTED, DEVICE_EXISTED and SN_ALREADY_EXISTS are separate cases with
            // separate resources, so changing the text for one leaves the others as they are.
            case "DEVICE_HAS_EXISTED":
                userTip =context.getString(R.string.abshttpresponselistener_4);
                break;
            case "GATEWAY_CAN_NOT_BE_AUTO_DISCOVERY":
                userTip =context.getString(R.string.abshttpresponselistener_5);
                break;
            case "sorry_for_server_exception":
                userTip =context.getString(R.string.abshttpresponselistener_6);
                break;
            case "EMAIL_ALREADY_REGISTED":
                userTip =context.getString(R.string.abshttpresponselistener_29);
                break;
            // This code and the other two AU_NO_* permission codes also drive
            // checkIsHasOperationPermission, which treats them as a missing permission when the
            // status is 412.
            case "AU_NO_OPERATION_PERMISSION":
                userTip =context.getString(R.string.abshttpresponselistener_15);
                break;
            case "OLD_PASSWORD_WRONG":
                userTip =context.getString(R.string.abshttpresponselistener_16);
                break;
            case "AU_NO_OUT_OPERATION_PERMISSION":
                userTip =context.getString(R.string.abshttpresponselistener_27);
                break;
            case "USERNAME_ALREADY_REGISTED":
                userTip =context.getString(R.string.abshttpresponselistener_28);
                break;
            case "PHONE_NUMBER_ALREADY_REGISTED":
                userTip =context.getString(R.string.abshttpresponselistener_35);
                break;
            case "USERNAME_FORMAT_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_37);
                break;
            case "CAPTCHA_TOO_FREQUENTLY":
                userTip =context.getString(R.string.abshttpresponselistener_31);
                break;
            case "CAPTCHA_WRONG":
                userTip =context.getString(R.string.abshttpresponselistener_30);
                break;
            case "EMAIL_FORMAT_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_36);
                break;
            case "CAPTCHA_EXPIRE":
                userTip =context.getString(R.string.abshttpresponselistener_18);
                break;
            case "DEVICE_SN_CODE_CAN_NOT_EMPTY":
                userTip =context.getString(R.string.abshttpresponselistener_14);
                break;
            case "AU_NO_READ_PERMISSION":
                userTip =context.getString(R.string.abshttpresponselistener_20);
                break;
            case "AUTH_INVALID_CAPTCHA":
                userTip =context.getString(R.string.abshttpresponselistener_32);
                break;
            case "ACC_DATA_NOT_VISIBLE":
                userTip =context.getString(R.string.abshttpresponselistener_24);
                break;
            case "AU_INVALID_ANNOTATION":
                userTip =context.getString(R.string.abshttpresponselistener_21);
                break;
            case "PARAM_ERROR_NO_INPUT_VALUE":
                userTip =context.getString(R.string.abshttpresponselistener_25);
                break;
            case "ACC_SCOPE_NOT_VALID":
                userTip =context.getString(R.string.abshttpresponselistener_23);
                break;
            case "AU_PERMISSION_CHECK_PARAM_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_22);
                break;
            case "DEVICE_EXISTED":
                userTip =context.getString(R.string.abshttpresponselistener_34);
                break;
            // PARAMETER_ERROR is a separate code from PARAM_ERROR, OR_PARAM_ERROR and
            // MA_PARAM_ERROR, and each maps to its own resource.
            case "PARAMETER_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_43);
                break;
            case "REPLATE_GATEWAY_TYPE_INCONSISTENT":
                userTip =context.getString(R.string.abshttpresponselistener_42);
                break;
            case "ADD_ENTITY_REL_TO_SELF_NOT_ALLOWED":
                userTip =context.getString(R.string.abshttpresponselistener_41);
                break;
            case "TAG_COUNT_EXCEED":
                userTip =context.getString(R.string.abshttpresponselistener_40);
                break;
            case "TAG_NAME_DUPLICATE":
                userTip =context.getString(R.string.abshttpresponselistener_39);
                break;
            case "ORG_NAME_DUPLICATE":
                userTip =context.getString(R.string.abshttpresponselistener_33);
                break;
            case "COLLECTOR_FORBIDDEN_MOVE":
                userTip =context.getString(R.string.abshttpresponselistener_44);
                break;
            case "GROUP_MOVE_DOWN_NOT_ALLOWED":
                userTip =context.getString(R.string.abshttpresponselistener_45);
                break;
            case "TOP_GROUP_NOT_ALLOW_DELETE":
                userTip =context.getString(R.string.abshttpresponselistener_46);
                break;
            case "TOP_GROUP_MUST_BE_UNIQUE":
                userTip =context.getString(R.string.abshttpresponselistener_47);
                break;
            // Unlike the cases around it, this code uses a resource from the commonsubscriber
            // group, so a change to that resource also changes this message.
            case "OVER_MAXIMUM_LIMITS":
                userTip =context.getString(R.string.commonsubscriber_9);
                break;
            case "GROUP_LEVEL_EXCEED":
                userTip =context.getString(R.string.abshttpresponselistener_48);
                break;
            case "USER_NOT_IN_ANY_ROLE":
                userTip =context.getString(R.string.abshttpresponselistener_59);
                break;
            case "ROLE_OR_FUNCTION_NOT_ALLOW_SELECTED":
                userTip =context.getString(R.string.abshttpresponselistener_50);
                break;
            case "USER_NOT_EXIST_IN_ORGANIZATION":
                userTip =context.getString(R.string.abshttpresponselistener_49);
                break;
            case "SUPER_ADMIN_NOT_ALLOW_DELETE":
                userTip =context.getString(R.string.abshttpresponselistener_51);
                break;
            case "COMPANY_ID_IS_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_53);
                break;
            case "GROUP_MOVE_NOT_ALLOWED":
                userTip =context.getString(R.string.abshttpresponselistener_52);
                break;
            case "ADMIN_DEFAULT_NOT_ALLOW_UPDATE":
                userTip =context.getString(R.string.abshttpresponselistener_54);
                break;
            case "ADMIN_ROLE_NOT_ALLOW_DELETE":
                userTip =context.getString(R.string.abshttpresponselistener_55);
                break;
            case "PRESET_ROLE_NOT_ALLOW_DELETE":
                userTip =context.getString(R.string.abshttpresponselistener_56);
                break;
            case "ROLE_HAD_USER_NOT_ALLOW_DELETE":
                userTip =context.getString(R.string.abshttpresponselistener_57);
                break;
            case "USER_HAD_IN_ROLE":
                userTip =context.getString(R.string.abshttpresponselistener_58);
                break;
            case "ROLE_EXIST_IN_COMPANY":
                userTip =context.getString(R.string.abshttpresponselistener_60);
                break;
            case "FUCNTION_CODE_HAD_EXIST":
                userTip =context.getString(R.string.abshttpresponselistener_62);
                break;
            case "ACTION_NOT_EXIST":
                userTip =context.getString(R.string.abshttpresponselistener_61);
                break;
            case "DUPLICATION_DATA_SOURCES":
                userTip =context.getString(R.string.abshttpresponselistener_64);
                break;
            case "CODE_GROUP_EXIST":
                userTip =context.getString(R.string.abshttpresponselistener_66);
                break;
            case "NOT_EXIST":
                userTip =context.getString(R.string.abshttpresponselistener_65);
                break;
            case "COMPANY_CONFIG_EXIST":
                userTip =context.getString(R.string.abshttpresponselistener_67);
                break;
            case "LINK_PERMISSION_NOT_EXIST":
                userTip =context.getString(R.string.abshttpresponselistener_63);
                break;
            case "ORDER_RESPONSE_DATA_LEN_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_68);
                break;
            case "OR_ILLEGAL_OPERATION_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_71);
                break;
            case "ORDER_RESPONSE_DATA_VERIFY_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_69);
                break;
            case "FILE_CRC32_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_70);
                break;
            case "OR_FIRMWARE_VERSION_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_73);
                break;
            case "OR_PARAM_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_72);
                break;
            case "OR_FILE_EMPTY_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_74);
                break;
            case "OR_FIRMWARE_OVER_MAX_SIZE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_75);
                break;
            case "OR_FILE_OVER_MAX_SIZE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_76);
                break;
            case "OR_FILE_CONVERT_SINENG_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_77);
                break;
            case "OR_CALL_THRIFT_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_78);
                break;
            case "OR_GET_GATEWAY_VERSION_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_79);
                break;
            case "OR_DEVICE_ADDRESS_NOT_EXIST_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_80);
                break;
            case "OR_CONTROL_OR_UPGRADE_NOT_SUPPORT_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_81);
                break;
            // Matched as a whole phrase including spaces, so the server text must arrive exactly
            // as written, with no extra wording.
            case "Cannot convert access token to JSON":
                userTip =context.getString(R.string.abshttpresponselistener_82);
                break;
            case "ROLE_NUMBER_OVER_MAX":
                userTip =context.getString(R.string.abshttpresponselistener_85);
                break;
            case "PERMISSION_TYPE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_84);
                break;
            case "OR_FILE_CONVERT_TYPE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_87);
                break;
            case "FILE_TYPE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_83);
                break;
            case "OR_FILE_CONVERT_GROWATT_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_86);
                break;
            case "OR_FILE_RENAME_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_88);
                break;
            case "OR_CUSTOM_ORDER_IS_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_89);
                break;
            case "OR_NOT_SUPPORT":
                userTip =context.getString(R.string.abshttpresponselistener_90);
                break;
            case "OR_WRITE_GPRS1_CONFIG_FILE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_91);
                break;
            case "OR_TRANSFER_DATA_NOT_SUPPORT_UPGRADE":
                userTip =context.getString(R.string.abshttpresponselistener_92);
                break;
            case "FIRMWARE_PATH_IS_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_93);
                break;
            case "OR_OPERATION_TYPE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_96);
                break;
            case "OR_PARAM_PAGEINDEX_MIN_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_94);
                break;
            case "OR_PARAM_PAGESIZE_OVER_MAX_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_95);
                break;
            case "OR_THERE_ARE_ORDER_BEING_SENT":
                userTip =context.getString(R.string.abshttpresponselistener_97);
                break;
            // The MA_ codes map to resources 98 through 112, but not in case order:
            // MA_SYNC_DATA_NOT_ALLOW_DELETE takes 100 and MA_SYNC_DATA_NOT_ALLOW_UPDATE takes 99.
            case "MA_ILLEGAL_OPERATION_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_98);
                break;
            case "MA_SYNC_DATA_NOT_ALLOW_DELETE":
                userTip =context.getString(R.string.abshttpresponselistener_100);
                break;
            case "MA_SYNC_DATA_NOT_ALLOW_UPDATE":
                userTip =context.getString(R.string.abshttpresponselistener_99);
                break;
            case "MA_SYSTEM_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_101);
                break;
            case "MA_PARAM_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_102);
                break;
            case "MA_PARAM_PAGEINDEX_MIN_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_103);
                break;
            case "MA_PARAM_PAGESIZE_OVER_MAX_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_104);
                break;
            case "MA_FILE_EMPTY_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_105);
                break;
            case "MA_FILE_UPLOAD_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_106);
                break;
            case "MA_FILE_TYPE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_107);
                break;
            case "MA_FILE_OVER_MAX_SIZE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_108);
                break;
            case "MA_CONFIG_INFO_NOT_ALLOW_INSERT":
                userTip =context.getString(R.string.abshttpresponselistener_109);
                break;
            case "MA_EXCEL_NO_DATA":
                userTip =context.getString(R.string.abshttpresponselistener_110);
                break;
            case "MA_EXCEL_SN_NOT_ALLOW_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_111);
                break;
            case "MA_EXCEL_FILED_OVER_MAX_SIZE":
                userTip =context.getString(R.string.abshttpresponselistener_112);
                break;
            case "OTHER_COMPANY_DATA_NOT_ALLOW_CHANGE":
                userTip =context.getString(R.string.abshttpresponselistener_113);
                break;
            case "SYNC_DATA_NOT_ALLOW_CHANGE":
                userTip =context.getString(R.string.abshttpresponselistener_114);
                break;
            case "OR_FIRMWARE_PACKAGE_HAVE_NOT_SYNC":
                userTip =context.getString(R.string.abshttpresponselistener_117);
                break;
            case "OR_CHECK_FIRMWARE_PACKAGE_SYNC_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_116);
                break;
            case "SN_MAX_LIMIT":
                userTip =context.getString(R.string.abshttpresponselistener_118);
                break;
            case "OR_AIR_MAX_SIZE_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_115);
                break;
            case "EXCEL_CONTENT_FORMAT_INCORRECT":
                userTip =context.getString(R.string.abshttpresponselistener_119);
                break;
            case "X_Y_CANNOT_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_120);
                break;
            case "X_Y_REPEAT":
                userTip =context.getString(R.string.abshttpresponselistener_121);
                break;
            case "GROUP_INDEX_OR_GROUP_NUMBER_IS_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_122);
                break;
            case "GROUP_INDEX_GROUP_NUMBER_REPEAT":
                userTip =context.getString(R.string.abshttpresponselistener_123);
                break;
            case "LAYOUT_CANNOT_INTEGER":
                userTip =context.getString(R.string.abshttpresponselistener_124);
                break;
            case "GROUP_INDEX_GROUP_NUMBER_NOT_CONTINUOUS":
                userTip =context.getString(R.string.abshttpresponselistener_127);
                break;
            case "SN_REPEAT":
                userTip =context.getString(R.string.abshttpresponselistener_125);
                break;
            case "MSG_UPGRADE_NOT_SUPPORT":
                userTip =context.getString(R.string.abshttpresponselistener_131);
                break;
            case "OR_FILE_NAME_ILLEGAL_CHARACTER_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_129);
                break;
            case "OR_CUSTOM_ORDER_LENGTH_OVER_MAX":
                userTip =context.getString(R.string.abshttpresponselistener_132);
                break;
            case "OR_FILE_NAME_OVER_MAX_LENGTH_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_128);
                break;
            case "OR_CONFIG_NOT_SUPPORT_UPGRADE":
                userTip =context.getString(R.string.abshttpresponselistener_130);
                break;
            case "SN_INVALID":
                userTip =context.getString(R.string.abshttpresponselistener_126);
                break;
            case "FIRMWARE_VERSION_EXIST":
                userTip =context.getString(R.string.abshttpresponselistener_143);
                break;
            case "resource_not_exist_or_deleted":
                userTip =context.getString(R.string.abshttpresponselistener_137);
                break;
            // NO_DEVICE_EXISTS and MA_SN_NOT_EXIST both map to abshttpresponselistener_135, so
            // editing that resource changes the message for both codes.
            case "NO_DEVICE_EXISTS":
                userTip =context.getString(R.string.abshttpresponselistener_135);
                break;
            case "SN_ALREADY_EXISTS":
                userTip =context.getString(R.string.abshttpresponselistener_134);
                break;
            case "DEVICE_TYPE_NOT_MATCH":
                userTip =context.getString(R.string.abshttpresponselistener_136);
                break;
            case "OR_GET_HOYMILES_DEVICE_RELATION_ERROR":
                userTip =context.getString(R.string.abshttpresponselistener_139);
                break;
            case "OR_HOYMILES_DEVICE_RELATION_NOT_EXIST":
                userTip =context.getString(R.string.abshttpresponselistener_138);
                break;
            case "MA_EXCEL_MICROINVERTER_NOT_ALLOW_NULL":
                userTip =context.getString(R.string.abshttpresponselistener_140);
                break;
            // Shares resource 135 with NO_DEVICE_EXISTS above rather than having one of its own.
            case "MA_SN_NOT_EXIST":
                userTip =context.getString(R.string.abshttpresponselistener_135);
                break;
            case "MA_EXCEL_SN_NOT_ALLOW_FORMAT":
                userTip =context.getString(R.string.abshttpresponselistener_141);
                break;
            case "MA_EXCEL_TOO_MANY_DATA":
                userTip =context.getString(R.string.abshttpresponselistener_142);
                break;
            case "NETWORK_NOT_SUPPORT":
                userTip =context.getString(R.string.abshttpresponselistener_145);
                break;
            case "MA_EXCEL_MICROINVERTER_REPEAT":
                userTip =context.getString(R.string.abshttpresponselistener_146);
                break;
            case "OR_PRODUCT_NOT_BELONG_TO_COMPANY":
                userTip =context.getString(R.string.abshttpresponselistener_147);
                break;
            case "OR_SOLARMAN_NOT_ALLOWED_TRANSFER":
                userTip =context.getString(R.string.abshttpresponselistener_148);
                break;
            case "NETWORK_DEVICE_INACTIVATED":
                userTip =context.getString(R.string.abshttpresponselistener_144);
                break;
            // The same code with status 412 makes checkDeviceIsDeleted return true; here it only
            // chooses the text shown.
            case "DEVICE_NOT_FOUND":
                userTip =context.getString(R.string.abshttpresponselistener_149);
                break;
        }
        // Every path returns a resource string and never errorCode itself, so an unlisted code is
        // never shown raw to the user.
        return userTip;
    }

    /**
     *
     * 根据实际需求，检查错误码对应的信息是否需要显示给用户，若有些某些错误不需要给用户展示，可进行该项判断
     *
     * @param errorCode 错误码
     * @param needhideErrorCode 不需要显示给用户的错误码
     * @return 是否可进行显示
     */
    public static boolean checkIsShowToastByCode(String errorCode,String... needhideErrorCode){
        // Showing is the default: only a non-empty errorCode that equals one of the hide codes
        // returns false. With errorCode "SN_REPEAT" and hide codes "SN_REPEAT", "CAPTCHA_WRONG",
        // the loop returns false at the first entry. When no hide codes are passed, varargs gives
        // an empty array, the length test fails and the method returns true. A null or empty
        // errorCode returns true even if "" is in the hide list.
        if (!TextUtils.isEmpty(errorCode)&&needhideErrorCode!=null&&needhideErrorCode.length>0){
            for (String code:needhideErrorCode) {
                // equals is called on errorCode, which is already known to be non-empty, so a null
                // entry in the hide list just fails to match instead of throwing.
                if (errorCode.equals(code)){
                    return false;
                }
            }
        }
        // Reached for an empty code, for a null or empty hide list, or when no hide code matches.
        return true;
    }

    /**
     * 检查服务器返回的状态码以及错误码是否有操作权限
     *
     * @param statusCode http状态码
     * @param errorCode 错误码
     * @return 是否有操作权限
     */
    public static boolean checkIsHasOperationPermission(int statusCode,String errorCode){
        // Status decides alone for 403, whatever errorCode holds; for 412 the answer depends on
        // the error code, and every other status skips both branches.
        if (statusCode==403){
            // 当用户没权限访问相关资源时, 会返回403.
            return false;
        }else if (statusCode==412){
            // 当用户有权限，却不能对相关资源进行操作时，返回412
            if (!TextUtils.isEmpty(errorCode)&&(errorCode.equals("AU_NO_OPERATION_PERMISSION")||errorCode.equals("AU_NO_READ_PERMISSION")||errorCode.equals("AU_NO_OUT_OPERATION_PERMISSION"))){
                // 用户没有权限访问某些资源
                return false;
            }
        }
        // Any other status, including success codes and other errors such as 500, counts as having
        // permission, as does a 412 with a different or empty error code. Example: (412,
        // "DEVICE_NOT_FOUND") returns true here.
        return true;
    }
    /**
     * Returns true only for the pair of status 412 and error code "DEVICE_NOT_FOUND". The same
     * code with any other status, such as (404, "DEVICE_NOT_FOUND"), returns false.
     */
    public static boolean checkDeviceIsDeleted(int statusCode,String errorCode){
        // TextUtils.isEmpty rules out null before equals is called on errorCode; the match that
        // follows is exact and case-sensitive.
        if (statusCode==412&&!TextUtils.isEmpty(errorCode)&&(errorCode.equals("DEVICE_NOT_FOUND"))){
            // 设备已经被删除
            return true;
        }else {
            // A 412 with any other error code, or any status other than 412, ends here.
            return false;
        }
    }

    /**
     * True only when status is 412 and the error code is "STATION_NEED_AUTH", which the comment
     * below reads as the plant needing authorization. "STATION_NEED_AUTH" has no case in
     * parseServerErrorCode, so passing it there yields the general default message.
     */
    public static boolean checkPlantIsCanAutoAssociate(int statusCode,String errorCode){
        // Same null guard and exact match as checkDeviceIsDeleted. A 412 carrying
        // STATION_NEED_AUTH also returns true from checkIsHasOperationPermission, because it is
        // not one of the three permission codes.
        if (statusCode==412&&!TextUtils.isEmpty(errorCode)&&(errorCode.equals("STATION_NEED_AUTH"))){
            // 电站需要授权
            return true;
        }else {
            // Every other combination, including an empty or null code or a status other than 412,
            // returns false.
            return false;
        }
    }
}
