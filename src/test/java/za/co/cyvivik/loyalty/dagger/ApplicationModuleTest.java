/*
 * Builds the REST API through ApplicationModule's provider methods, outside the injected graph,
 * and reads the signed-in member's earn code from the stub with a blocking first() on the returned
 * observable. The code's number must match the tree, and the extra issuedBy field must appear in
 * its toString. A token the stub never issued must fail with a RuntimeException whose text carries
 * 401.
 */
package za.co.cyvivik.loyalty.dagger;

import com.google.gson.JsonPrimitive;

import org.junit.Test;

import za.co.cyvivik.loyalty.AppTestBase;
import za.co.cyvivik.loyalty.api.FirebaseRestApi;
import za.co.cyvivik.loyalty.model.users.EarnCode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ApplicationModuleTest extends AppTestBase {

    @Test
    public void firebaseRestApiReadsTheMembersEarnCodeFromTheStub() throws Exception {
        String account = signIn("27720000009");
        ApplicationModule module = new ApplicationModule(Injector.get().getContext());
        FirebaseRestApi api = module.provideFirebaseRestApi(module.provideOkHttpClient());

        stub().tree().set("users/" + account + "/earnCode/issuedBy", new JsonPrimitive("till 4"));
        EarnCode code = api.getEarnCode(account, Injector.get().getPref().getFirebaseToken()).toBlocking().first();
        assertEquals(stub().tree().get("users/" + account + "/earnCode/number").getAsString(), code.getNumber());
        assertTrue(code.toString(), code.toString().contains("issuedBy=till 4"));

        try {
            api.getEarnCode(account, "not-issued").toBlocking().first();
            throw new AssertionError("an unknown token must be refused");
        } catch (RuntimeException refused) {
            assertTrue(refused.toString(), refused.toString().contains("401"));
        }
    }
}
