package com.here.android.mpa.ftcr;

import com.here.android.mpa.routing.RoutingError;
import com.nokia.maps.FTCRRouterImpl;

import java.util.List;

/**
 * Main class for requesting FTCRRoute. The router asynchronously calculates a FTCRRoute based on
 * the provided descriptor.
 */
public class FTCRRouter {
    private final FTCRRouterImpl routerImpl;

    /**
     * Constructs an FTCRRouter object
     */
    public FTCRRouter() {
        // Each router owns its own impl, so separate routers share no state through this field.
        this.routerImpl = new FTCRRouterImpl();
    }

    /**
     * Calculates a {@link FTCRRoute} based on the descriptor. The results are provided
     * asynchronously to the specified listener.
     *
     * @param descriptor
     *            describes plan for calculating the route.
     * @param listener
     *            delivers request completion and calculated result or errors.
     * @return A task which represents a cancellable operation. Could be used to cancel
     *            operation while it's still in progress.
     */
    public CancellableTask calculateRoute(FTCRRoutePlan descriptor,
                                                 Listener listener) {
        // Returns at once with a cancellable handle. The outcome arrives later through the
        // listener, not through the return value.
        return routerImpl.calculateRoute(descriptor, listener);
    }

    /**
     * Defines interface for cancellable operation
     */
    public interface CancellableTask {
        /**
         * Cancels operation.
         */
        void cancel();
    }

    /**
     * Defines interface of handler for the router result.
     */
    public interface Listener {

        /**
         * Called with the result of the calculate route task, which is either a
         * list of {@link FTCRRoute} or an {@link FTCRRouter.ErrorResponse} to indicate failure.
         *
         * @param result the result of the task.
         * @param errorResponse the error of the task.
         */
        void onCalculateRouteFinished(List<FTCRRoute> result, ErrorResponse errorResponse);
    }

    /**
     * The {@code FTCRRouter.ErrorResponse} defines response data, produced by the
     * {@link FTCRRouter#calculateRoute(FTCRRoutePlan, Listener)} in case of unsuccessful routing operation
     * completion.
     */
    public static class ErrorResponse {
        /**
         * Package-visible finals, set once in the constructor and exposed through the getters.
         */
        final String message;
        final RoutingError errorCode;

        /**
         * Private, so create is the only way in. It converts the numeric id into a RoutingError.
         */
        private ErrorResponse(String message, RoutingError errorCode) {
            this.message = message;
            this.errorCode = errorCode;
        }

        public static ErrorResponse create(String message, int id) {
            // The int id is turned into a RoutingError through RoutingError.fromId; the message is
            // stored as given.
            return new ErrorResponse(message, RoutingError.fromId(id));
        }

        public RoutingError getErrorCode() {
            return errorCode;
        }

        public String getMessage() {
            return message;
        }
    }
}
