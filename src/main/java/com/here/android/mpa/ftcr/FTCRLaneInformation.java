/*
 * Exposes one lane's allowed directions, matched direction and recommendation state by passing
 * each getter straight to the wrapped FTCRLaneInformationImpl. The constructor is private, so
 * instances are created only through the factory that the static block registers.
 */
package com.here.android.mpa.ftcr;

import com.nokia.maps.FTCRLaneInformationImpl;
import com.nokia.maps.PublicObjectFactory;

import java.util.EnumSet;

public class FTCRLaneInformation {
    private final FTCRLaneInformationImpl impl;

    static {
        // Runs once, when this class is loaded, so the impl side can wrap its objects in this
        // public type.
        FTCRLaneInformationImpl.setFactory(
                new PublicObjectFactory<FTCRLaneInformation, FTCRLaneInformationImpl>() {
                    @Override
                    public FTCRLaneInformation create(FTCRLaneInformationImpl impl) {
                        return new FTCRLaneInformation(impl);
                    }
                });
    }

    private FTCRLaneInformation(FTCRLaneInformationImpl impl) {
        this.impl = impl;
    }

    /**
     * Each non-zero value is a distinct power of two, so several can share one int as bits, for
     * example STRAIGHT(1) plus RIGHT(4) gives 5.
     */
    public enum Direction {
        UNDEFINED(0),
        STRAIGHT(1),
        SLIGHTLY_RIGHT(2),
        RIGHT(4),
        SHARP_RIGHT(8),
        U_TURN_LEFT(16),
        SHARP_LEFT(32),
        LEFT(64),
        SLIGHTLY_LEFT(128),
        MERGE_RIGHT(256),
        MERGE_LEFT(512),
        MERGE_LANES(1024),
        U_TURN_RIGHT(2048),
        SECOND_RIGHT(4096),
        SECOND_LEFT(8192);
        private int m_val;

        Direction(int val){
            m_val = val;
        }
        public int value(){
            return m_val;
        }
    }

    /**
     * A lane can allow several directions, hence a set.
     */
    public EnumSet<Direction> getDirections() {
        return impl.getDirections();
    }

    /**
     * Unlike getDirections, this returns one direction.
     */
    public Direction getMatchedDirection() {
        return impl.getMatchedDirection();
    }

    public enum RecommendationState {
        NOT_RECOMMENDED(0),
        RECOMMENDED(1);

        private int m_val;

        RecommendationState(int val){
            m_val = val;
        }
        public int value(){
            return m_val;
        }
    }

    public RecommendationState getRecommendationState() {
        return impl.getRecommendationState();
    }

}
