/*
 * Holds only an image id; the empty constructor leaves that id null.
 */
package com.mirotra.customer.core.store.network.dtos;

/**
 * An image kept on the server, named by its id.
 */
public class ImageDto {
    public String imageId;

    public ImageDto() {
    }

    public ImageDto(String imageId) {
        this.imageId = imageId;
    }
}
