package id.rensalia.woodid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.koin.core.context.GlobalContext;

import java.io.IOException;

import id.rensalia.woodid.data.repository.AppRepository;
import id.rensalia.woodid.resource.Result;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableDeferredKt;
import retrofit2.Response;
import stubs.backend.BackendServer;

/** How AppRepository turns failed calls into Result.Error, as the view models read them. */
public class RepositoryErrorTest extends AppTestCase {

    /** Runs one of AppRepository's suspending calls and returns its Error's throwable. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Throwable error(Function1<Continuation, Object> call) throws InterruptedException {
        Object result = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> call.invoke(cont));
        assertTrue(String.valueOf(result), result instanceof Result.Error);
        return ((Result.Error) result).getThrowable();
    }

    @Test
    public void unauthorisedErrorBodyAndNetworkFailure() throws InterruptedException {
        AppRepository repository = GlobalContext.get().getKoin()
                .get(Reflection.getOrCreateKotlinClass(AppRepository.class), null, null);

        // 401 (no token): the fixed text the login view model maps to "wrong credential".
        assertEquals("User not found", error(repository::fetchHistory).getMessage());
        // Any other failure carries its BaseError body's first message.
        assertEquals("Email not found!", error(c -> repository.validateEmail("nobody@example.com", c)).getMessage());

        // A success without a body (e.g. 204) is an error too, not a crash.
        assertTrue(error(c -> repository.safeApiCall(CompletableDeferredKt.CompletableDeferred(Response.success(null)), null, c))
                instanceof IOException);

        backend.stop();
        try {
            assertTrue(error(c -> repository.validateEmail("nobody@example.com", c)) instanceof IOException);
        } finally {
            backend = BackendServer.start(0); // for stopBackend
        }
    }
}
