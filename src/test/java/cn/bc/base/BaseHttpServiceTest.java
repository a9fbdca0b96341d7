/*
 * Drives the login service's getCommentResponse against the backend stub, one answer code per
 * test. 40000 yields the parsed model. 30000 logs in again with the user saved in the disk cache
 * and retries, and when that login fails it throws a fixed message. Any other code throws the
 * server's own message. The last test shows that an answer equal to the disk-cached copy is not
 * delivered again.
 */
package cn.bc.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.jalviren.ScreenTest;
import com.pridavex.model.IsVipData;
import com.pridavex.model.MLHotCityData;
import com.pridavex.model.MLLoginData;
import com.pridavex.service.MLLoginService;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

import cn.bc.http.MLHttpRequestMessage;
import cn.bc.http.MLHttpType.RequestType;
import cn.bc.utils.MLAppDiskCache;
import cn.ml.base.utils.MLToolUtil;

/** getCommentResponse on the answer codes, and the disk cache comparison. */
public class BaseHttpServiceTest extends ScreenTest {

    private final MLLoginService service = MLLoginService.getInstance();

    /**
     * Params are read in key/value pairs, so ("userId", "1") becomes {userId=1}. An odd count
     * would overrun at params[i + 1].
     */
    private MLHttpRequestMessage message(RequestType type, Class<?> cls, String... params) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < params.length; i += 2)
            map.put(params[i], params[i + 1]);
        MLHttpRequestMessage message = new MLHttpRequestMessage(type, map, cls, service);
        message.mContext = APP.getInstance();
        return message;
    }

    /**
     * Returns the thrown message. The test fails when the call succeeds, so the final return null
     * is only reached after fail has already thrown.
     */
    private String error(MLHttpRequestMessage message) {
        try {
            service.getCommentResponse(message);
        } catch (Exception e) {
            return e.getMessage();
        }
        fail("no error");
        return null;
    }

    @Test
    public void code40000GivesTheParsedData() throws Exception {
        MLLoginData user = (MLLoginData) service.getCommentResponse(
                message(RequestType.LOGIN, MLLoginData.class, "userName", "13800000002", "userPwd", "654321"));
        assertEquals("2", user.userId);
    }

    @Test
    public void code30000LogsInAgainWithTheSavedUserAndRetries() throws Exception {
        // The re-login on code 30000 reads these credentials from the disk cache, so they must be
        // saved before the request.
        MLLoginData saved = new MLLoginData();
        saved.name = "13800000001";
        saved.pwd = "123456";
        MLAppDiskCache.setUser(saved);
        IsVipData vip = (IsVipData) service.getCommentResponse(
                message(RequestType.CHECK_MEMBER, IsVipData.class, "userId", "1"));
        assertEquals(1, vip.isMember);
    }

    @Test
    public void code30000WithAFailedLoginGivesTheMessage() {
        MLLoginData saved = new MLLoginData();
        saved.name = "13800000001";
        saved.pwd = "wrong1";
        MLAppDiskCache.setUser(saved);
        // The saved password does not log in, so the retry is abandoned and this message is thrown
        // instead of the data.
        assertEquals("登录已失效,请重新登录", error(message(RequestType.CHECK_MEMBER, IsVipData.class, "userId", "1")));
    }

    @Test
    public void otherCodeGivesTheServerMessage() {
        assertEquals("该账号已注册", error(message(RequestType.RESGITER, String.class, "userName", "13800000001")));
    }

    @Test
    public void sameAnswerAsTheDiskCacheIsNotDeliveredAgain() throws Exception {
        MLHttpRequestMessage cities = message(RequestType.HOTCITY, MLHotCityData.class);
        cities.configDiskHttpCache(true, true, 60000);
        // The key is the MD5 of the encrypted params, the same key under which the service keeps
        // its in-memory copy of the answer.
        String key = MLToolUtil.MD5(cities.getParamsEncrypt());
        assertEquals(10, ((MLHotCityData) service.getCommentResponse(cities)).citys.size());
        BaseHttpService.sHttpCache.remove(key); // as after a restart: only the disk cache is left
        // With only the disk copy left and an identical answer, the call throws with "SUCCESS"
        // instead of returning data.
        assertEquals("SUCCESS", error(cities));
        // Dropping one of the 10 stored cities changes the answer, so the next call differs from
        // the disk copy and returns 9.
        stub.records("cities").remove(0);
        BaseHttpService.sHttpCache.remove(key);
        assertEquals(9, ((MLHotCityData) service.getCommentResponse(cities)).citys.size());
    }
}
