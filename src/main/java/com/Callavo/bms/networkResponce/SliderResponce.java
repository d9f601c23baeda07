package com.Callavo.bms.networkResponce;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model for the home slider images.
 */
public class SliderResponce extends CommonResponce {

    @SerializedName("slider")
    @Expose
    private List<Slider> slider = new ArrayList<>();

    public List<Slider> getSlider() {
        return slider;
    }

    /**
     * One slide; the image name is a full URL.
     */
    public static class Slider {

        @SerializedName("slider_image_name")
        @Expose
        private String sliderImageName;

        public String getSliderImageName() {
            return sliderImageName;
        }
    }
}
